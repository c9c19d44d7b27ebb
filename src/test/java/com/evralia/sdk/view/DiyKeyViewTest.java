package com.evralia.sdk.view;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.evralia.sdk.DesktopActivity;
import com.evralia.sdk.activity.ShortcutKeySettingsActivity;
import com.evralia.sdk.bean.ShortcutsBean;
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

import app.desktop.ShortcutKeyManager;
import app.flutterplugin.StringRes;
import app.flutterplugin.ViewIds;
import utils.NativeToFlutter;

/**
 * The keyboard panel's shortcut tab: its settings entry leads to the shortcut settings, and coming
 * back saves the list through Dart and shows the panel again; a named operation goes to Dart.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w891dp-h411dp-land")
public class DiyKeyViewTest {
    private final List<String> methods = new ArrayList<>();
    private final List<Object> arguments = new ArrayList<>();
    private DesktopActivity desktop;

    @Before
    public void setUp() {
        NativeToFlutter.get().setBridge((method, args, callback) -> {
            methods.add(method);
            arguments.add(args);
        });
        AppConfig.platform = PlatformType.WIN;
        ShortcutKeyManager.resetShortcuts(PlatformType.WIN);
        desktop = Robolectric.buildActivity(DesktopActivity.class).setup().get();
    }

    @After
    public void tearDown() {
        NativeToFlutter.get().setBridge(null);
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
    }

    private void openShortcutTab() {
        desktop.showSoftInputPanel();
        idle();
        desktop.binding.keyboardTopMenu.diyKeyTab.performClick();
        idle();
        methods.clear();
        arguments.clear();
    }

    /** A finger tap on a row of the shortcut tab, through its touch handling. */
    private void tap(int position) {
        DiyKeyView list = desktop.diyKeyView;
        list.scrollToPosition(position);
        idle();
        View row = list.findViewHolderForAdapterPosition(position).itemView;
        float x = row.getLeft() + row.getWidth() / 2f;
        float y = row.getTop() + row.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
        idle();
    }

    @Test
    public void theSettingsEntryLeadsToTheSettingsAndBackSaves() {
        openShortcutTab();
        tap(0);
        View panel = desktop.binding.keyboardTopMenu.getRoot();
        assertEquals(View.GONE, panel.getVisibility());
        Intent toSettings = shadowOf(desktop).getNextStartedActivityForResult().intent;
        assertEquals(ShortcutKeySettingsActivity.class.getName(), toSettings.getComponent().getClassName());

        // A shortcut added there; the settings screen goes back.
        ShortcutKeyManager.addShortcut(new ShortcutsBean("F5", "Refresh", 0, false), PlatformType.WIN);
        shadowOf(desktop).receiveResult(toSettings, Activity.RESULT_CANCELED, null);
        idle();

        assertEquals(List.of("saveShortcutKeyConfiguration", "saveShortcutKeyConfiguration"), methods);
        assertEquals(View.VISIBLE, panel.getVisibility());
        assertEquals(View.VISIBLE, desktop.diyKeyView.getVisibility());
        // The settings entry, then the list, the new shortcut first.
        assertEquals(ShortcutKeyManager.getDiyKeyList().size() + 1, desktop.diyKeyView.getAdapter().getItemCount());
        desktop.diyKeyView.scrollToPosition(1);
        idle();
        TextView first = desktop.diyKeyView.findViewHolderForAdapterPosition(1).itemView
                .findViewById(ViewIds.layout_desktop_diykey_item_tv);
        assertEquals("Refresh", first.getText().toString());
    }

    @Test
    public void aNamedOperationGoesToDart() {
        FlutterMethodRouter.INSTANCE.setDevicecode("peer-1");
        ShortcutKeyManager.addShortcut(new ShortcutsBean("Shutdown", desktop.getString(StringRes.shut_down), 1, false), PlatformType.WIN);
        openShortcutTab();
        // The settings entry comes first.
        tap(1);
        assertEquals(List.of("shutdown"), methods);
        assertEquals("peer-1", arguments.get(0));
    }
}
