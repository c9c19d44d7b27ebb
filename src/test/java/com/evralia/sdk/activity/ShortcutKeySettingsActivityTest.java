package com.evralia.sdk.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.evralia.sdk.MApp;
import com.evralia.sdk.bean.ShortcutsBean;
import com.evralia.sdk.ui.shortcutsadd.ShortcutsAddActivity;
import com.yanzhenjie.recyclerview.SwipeRecyclerView;
import com.zalbero.sdk.cn.config.AppConfig;
import com.zalbero.sdk.cn.config.PlatformType;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;

import app.desktop.ShortcutKeyManager;
import app.flutterplugin.StringRes;
import app.flutterplugin.ViewIds;

/**
 * Shortcut settings: the Windows and Mac lists, deleting, reordering, resetting, and the way to the
 * add screen.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class ShortcutKeySettingsActivityTest {
    private ShortcutKeySettingsActivity activity;
    private SwipeRecyclerView list;

    @Before
    public void setUp() {
        MApp.activities.add(RuntimeEnvironment.getApplication());
        AppConfig.platform = PlatformType.WIN;
        ShortcutKeyManager.resetShortcuts(PlatformType.WIN);
        ShortcutKeyManager.resetShortcuts(PlatformType.MAC);
        activity = Robolectric.buildActivity(ShortcutKeySettingsActivity.class).setup().get();
        list = activity.findViewById(ViewIds.recycler_view);
        layOut();
    }

    @After
    public void tearDown() {
        MApp.activities.clear();
    }

    private void layOut() {
        ShadowLooper.idleMainLooper();
        View root = activity.getWindow().getDecorView();
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 4000);
    }

    private List<String> shown() {
        layOut();
        List<String> names = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView text = list.getChildAt(i).findViewById(ViewIds.layout_desktop_shortcutkey_item_tv);
            if (text != null) names.add(text.getText().toString());
        }
        return names;
    }

    private static List<String> names(List<ShortcutsBean> beans) {
        List<String> names = new ArrayList<>();
        for (ShortcutsBean bean : beans) names.add(bean.showName());
        return names;
    }

    @Test
    public void showsEachPlatformsList() {
        assertEquals(names(ShortcutKeyManager.INSTANCE.getDefaultWinShortcuts()), shown());
        activity.findViewById(ViewIds.type_mac).performClick();
        assertEquals(names(ShortcutKeyManager.INSTANCE.getDefaultMacShortcuts()), shown());
    }

    @Test
    public void deletesAndReordersInTheStoredList() {
        List<ShortcutsBean> defaults = ShortcutKeyManager.INSTANCE.getDefaultWinShortcuts();
        // The delete button of the first row's swipe menu.
        layOut();
        View delete = findText(list.findViewHolderForAdapterPosition(0).itemView,
                activity.getString(StringRes.evralia_desktop_delete));
        ((View) delete.getParent()).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(defaults.subList(1, defaults.size()), ShortcutKeyManager.getKeyList(PlatformType.WIN));

        // One drag step, as the swipe list reports it.
        layOut();
        RecyclerView.ViewHolder first = list.findViewHolderForAdapterPosition(0);
        RecyclerView.ViewHolder second = list.findViewHolderForAdapterPosition(1);
        assertTrue(invokeMove(first, second));
        List<ShortcutsBean> stored = ShortcutKeyManager.getKeyList(PlatformType.WIN);
        assertEquals(defaults.get(2), stored.get(0));
        assertEquals(defaults.get(1), stored.get(1));
        assertEquals(names(stored), shown());
    }

    private static View findText(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) return view;
        if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = findText(group.getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    private boolean invokeMove(RecyclerView.ViewHolder from, RecyclerView.ViewHolder to) {
        try {
            java.lang.reflect.Field field = SwipeRecyclerView.class.getDeclaredField("mItemTouchHelper");
            field.setAccessible(true);
            Object helper = field.get(list);
            java.lang.reflect.Method getCallback = helper.getClass().getMethod("getOnItemMoveListener");
            Object listener = getCallback.invoke(helper);
            return ((com.yanzhenjie.recyclerview.touch.OnItemMoveListener) listener).onItemMove(from, to);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    @Test
    public void resetAsksThenRestoresTheDefaults() {
        ShortcutKeyManager.addShortcut(new ShortcutsBean("F5", "Refresh", 0, false), PlatformType.WIN);
        activity.findViewById(ViewIds.evralia_desktop_reset_default_tv).performClick();
        ShadowLooper.idleMainLooper();
        androidx.fragment.app.DialogFragment dialog = (androidx.fragment.app.DialogFragment)
                activity.getSupportFragmentManager().findFragmentByTag("CommonSingleBtnDialog");
        dialog.requireView().findViewById(ViewIds.confirm_button).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(ShortcutKeyManager.INSTANCE.getDefaultWinShortcuts(), ShortcutKeyManager.getKeyList(PlatformType.WIN));
        assertEquals(names(ShortcutKeyManager.INSTANCE.getDefaultWinShortcuts()), shown());
    }

    @Test
    public void addOpensTheAddScreenForTheShownPlatform() {
        activity.findViewById(ViewIds.type_mac).performClick();
        activity.findViewById(ViewIds.add).performClick();
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(ShortcutsAddActivity.class.getName(), started.getComponent().getClassName());
        assertEquals(PlatformType.MAC.ordinal(), started.getIntExtra("currentServerType", -1));
    }
}
