package com.evralia.sdk.ui.shortcutsadd;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.evralia.sdk.MApp;
import com.evralia.sdk.bean.ShortcutsBean;
import com.zalbero.sdk.cn.config.PlatformType;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import static org.robolectric.Shadows.shadowOf;

import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.List;

import app.adapter.ShortcutKeyAdapter;
import app.desktop.ShortcutKeyManager;
import app.flutterplugin.StringRes;
import app.flutterplugin.ViewIds;

/**
 * Adding a shortcut: up to three keys or typed text, or one operation, and a name.
 */
@RunWith(RobolectricTestRunner.class)
// A phone-sized portrait screen, on which the whole key grid is laid out at once.
@Config(application = android.app.Application.class, qualifiers = "w411dp-h891dp-port")
public class ShortcutsAddActivityTest {
    private ActivityController<ShortcutsAddActivity> controller;
    private ShortcutsAddActivity activity;
    private RecyclerView keyList;
    private RecyclerView selectedList;
    private EditText nameEditText;
    private View confirm;

    @Before
    public void setUp() {
        // ResUtils reads MApp's current context.
        MApp.activities.add(RuntimeEnvironment.getApplication());
        ShortcutKeyManager.winKeys.clear();
        ShortcutKeyManager.macKeys.clear();
        controller = Robolectric.buildActivity(ShortcutsAddActivity.class,
                new Intent().putExtra("currentServerType", PlatformType.WIN.ordinal())).setup();
        activity = controller.get();
        layOut();
        keyList = activity.findViewById(ViewIds.key_recycler_view);
        selectedList = activity.findViewById(ViewIds.selected_list);
        nameEditText = activity.findViewById(ViewIds.name_edit_text);
        confirm = activity.findViewById(ViewIds.confirm);
        ShadowLooper.idleMainLooper();
    }

    @After
    public void tearDown() {
        MApp.activities.clear();
    }

    private void tapKey(int position) {
        layOut();
        RecyclerView.ViewHolder holder = keyList.findViewHolderForAdapterPosition(position);
        holder.itemView.performClick();
        ShadowLooper.idleMainLooper();
    }

    /** Lets the frames run: layout, then what the screen posts after it. */
    private void layOut() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
    }

    private String keyAt(int position) {
        return ((ShortcutsBean) ((ShortcutKeyAdapter) keyList.getAdapter()).getMData().get(position)).getShortcuts();
    }

    @Test
    public void threeKeysAndNoFourth() {
        tapKey(0);
        tapKey(1);
        tapKey(3);
        assertEquals(3, selectedList.getAdapter().getItemCount());
        tapKey(4);
        assertEquals(activity.getString(StringRes.evralia_desktop_uptokey_combinations_toast), ShadowToast.getTextOfLatestToast());
        assertEquals(3, selectedList.getAdapter().getItemCount());

        nameEditText.setText("Three");
        confirm.performClick();
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, org.robolectric.Shadows.shadowOf(activity).getResultCode());
        String keys = keyAt(0) + "+" + keyAt(1) + "+" + keyAt(3);
        assertEquals(new ShortcutsBean(keys, "Three", 0, false), ShortcutKeyManager.getKeyList(PlatformType.WIN).get(0));
    }

    @Test
    public void nothingSelectedSavesNothing() {
        nameEditText.setText("Empty");
        confirm.performClick();
        assertFalse(activity.isFinishing());
        assertTrue(ShortcutKeyManager.getKeyList(PlatformType.WIN).isEmpty());
    }

    @Test
    public void anEmptyNameShowsTheKeys() {
        tapKey(0);
        confirm.performClick();
        assertTrue(activity.isFinishing());
        ShortcutsBean saved = ShortcutKeyManager.getKeyList(PlatformType.WIN).get(0);
        assertEquals("", saved.getName());
        assertEquals(keyAt(0), saved.showName());
    }

    @Test
    public void typedTextIsOneEntry() {
        tapKey(0);
        EditText input = ((ShortcutKeyAdapter) keyList.getAdapter()).getMEditText();
        input.setText("a");
        input.setText("ab");
        input.setText("abc");
        assertEquals(2, selectedList.getAdapter().getItemCount());
        confirm.performClick();
        assertEquals(keyAt(0) + "+abc", ShortcutKeyManager.getKeyList(PlatformType.WIN).get(0).getShortcuts());
    }

    @Test
    public void oneOperationWithItsOwnName() {
        activity.findViewById(ViewIds.type_operation).performClick();
        ShadowLooper.idleMainLooper();
        // A second operation replaces the first.
        tapKey(0);
        tapKey(1);
        confirm.performClick();
        List<ShortcutsBean> keys = ShortcutKeyManager.getKeyList(PlatformType.WIN);
        assertEquals(1, keys.size());
        assertEquals(new ShortcutsBean("Ctrl+V", activity.getString(StringRes.paste), 1, false), keys.get(0));
    }

    @Test
    public void anOperationAlreadyListedIsRefused() {
        ShortcutsBean paste = new ShortcutsBean("Ctrl+V", "Mine", 1, false);
        ShortcutKeyManager.addShortcut(paste, PlatformType.WIN);
        activity.findViewById(ViewIds.type_operation).performClick();
        ShadowLooper.idleMainLooper();
        tapKey(1);
        confirm.performClick();
        assertEquals(activity.getString(StringRes.current_shortcuts_already_in_list), ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());
        assertEquals(List.of(paste), ShortcutKeyManager.getKeyList(PlatformType.WIN));
    }
}
