package com.evralia.sdk.view.shortcuts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.evralia.sdk.DesktopActivity;
import com.evralia.sdk.activity.ShortcutKeySettingsActivity;
import com.evralia.sdk.bean.ShortcutsBean;
import com.evralia.sdk.ui.shortcutsadd.ShortcutsAddActivity;
import com.example.evralia_sdk_flutter.FlutterMethodRouter;
import com.zalbero.sdk.cn.config.AppConfig;
import com.zalbero.sdk.cn.config.PlatformType;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import app.desktop.ShortcutKeyManager;
import app.flutterplugin.StringRes;
import app.flutterplugin.ViewIds;
import utils.NativeToFlutter;

/**
 * The shortcut bar of the remote desktop screen: its settings entry leads to the shortcut settings
 * and the add screen; a shortcut added there shows in the bar and is saved through Dart. A named
 * operation goes to Dart.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w891dp-h411dp-land")
public class CustomShortcutsBarTest {
    private final List<String> methods = new ArrayList<>();
    private final List<Object> arguments = new ArrayList<>();
    private DesktopActivity desktop;
    private RecyclerView bar;

    @Before
    public void setUp() {
        NativeToFlutter.get().setBridge((method, args, callback) -> {
            methods.add(method);
            arguments.add(args);
        });
        AppConfig.platform = PlatformType.WIN;
        ShortcutKeyManager.resetShortcuts(PlatformType.WIN);
        ShortcutKeyManager.resetShortcuts(PlatformType.MAC);
        desktop = Robolectric.buildActivity(DesktopActivity.class).setup().get();
        desktop.setIsShowCustomShortcutsBar(true);
        desktop.binding.customShortcutsBar.refreshKeys();
        bar = desktop.binding.customShortcutsBar.findViewById(ViewIds.recycler_view);
        idle();
        methods.clear();
        arguments.clear();
    }

    @After
    public void tearDown() {
        NativeToFlutter.get().setBridge(null);
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
    }

    private View barItem(int position) {
        bar.scrollToPosition(position);
        idle();
        return bar.findViewHolderForAdapterPosition(position).itemView;
    }

    private String barText(int position) {
        return ((TextView) barItem(position).findViewById(ViewIds.layout_desktop_shortcutkey_item_tv)).getText().toString();
    }

    @Test
    public void anAddedShortcutShowsInTheBarAndIsSavedThroughDart() {
        // The settings entry opens the shortcut settings.
        barItem(0).performClick();
        Intent toSettings = shadowOf(desktop).getNextStartedActivityForResult().intent;
        assertEquals(ShortcutKeySettingsActivity.class.getName(), toSettings.getComponent().getClassName());
        ShortcutKeySettingsActivity settings = Robolectric.buildActivity(ShortcutKeySettingsActivity.class, toSettings).setup().get();

        // Its add button opens the add screen.
        settings.findViewById(ViewIds.add).performClick();
        Intent toAdd = shadowOf(settings).getNextStartedActivityForResult().intent;
        ShortcutsAddActivity add = Robolectric.buildActivity(ShortcutsAddActivity.class, toAdd).setup().get();
        idle();
        RecyclerView keys = add.findViewById(ViewIds.key_recycler_view);
        keys.findViewHolderForAdapterPosition(0).itemView.performClick(); // Ctrl
        keys.findViewHolderForAdapterPosition(2).itemView.performClick(); // Win
        ((TextView) add.findViewById(ViewIds.name_edit_text)).setText("Mine");
        add.findViewById(ViewIds.confirm).performClick();
        assertTrue(add.isFinishing());

        // Back through the settings to the desktop screen.
        shadowOf(settings).receiveResult(toAdd, Activity.RESULT_OK, null);
        settings.finish();
        shadowOf(desktop).receiveResult(toSettings, Activity.RESULT_CANCELED, null);
        idle();

        assertEquals("Mine", barText(1));
        assertEquals(List.of("saveShortcutKeyConfiguration", "saveShortcutKeyConfiguration"), methods);
        Map<?, ?> win = (Map<?, ?>) arguments.get(0);
        assertEquals(1, win.get("remoteType"));
        ShortcutsBean saved = JSON.parseArray((String) win.get("json"), ShortcutsBean.class).get(0);
        assertEquals("Ctrl+Win", saved.getShortcuts());
        assertEquals("Mine", saved.getName());
    }

    @Test
    public void aNamedOperationGoesToDart() {
        // Set when Dart connects to a remote.
        FlutterMethodRouter.INSTANCE.setDevicecode("peer-1");
        ShortcutKeyManager.addShortcut(new ShortcutsBean("Shutdown", desktop.getString(StringRes.shut_down), 1, false), PlatformType.WIN);
        desktop.binding.customShortcutsBar.refreshKeys();
        idle();
        barItem(1).performClick();
        assertEquals(List.of("shutdown"), methods);
        assertEquals("peer-1", arguments.get(0));
    }
}
