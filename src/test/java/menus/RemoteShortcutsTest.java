package menus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.zalbero.sdk.cn.config.AppConfig;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import app.flutterplugin.StringRes;
import app.flutterplugin.ViewIds;
import settings.AppState;

/**
 * Remote shortcuts: lock, Ctrl+Alt+Del and the task manager go to Dart at once; restart and shut
 * down ask first (and, on the platform that checks, ask Dart for the permission).
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1600dp-h1000dp-land", shadows = {ShadowStreamNative.class, ShadowProxyNatives.Proxy.class, ShadowProxyNatives.RayFile.class})
public class RemoteShortcutsTest extends MenusFixture {

    private View openShortcuts() {
        openMenu();
        tapMenuItem(StringRes.evralia_desktop_diykey);
        return popup().getContentView();
    }

    @Test
    public void keysGoToDartAtOnce() {
        View list = openShortcuts();
        assertEquals(List.of("Remote shortcuts", "Lock screen", "Restart", "Shut down", "Ctrl+Alt+Del", "Task manager"),
                texts(list));
        tapRow(list, 0);
        tapRow(list, 3);
        tapRow(list, 4);
        assertEquals(List.of("lock \"device-1\""), dartCalls("lock"));
        assertEquals(List.of("ctrlAltDel \"device-1\""), dartCalls("ctrlAltDel"));
        assertEquals(List.of("taskmanager \"device-1\""), dartCalls("taskmanager"));
        assertEquals(3, dartCalls("functionReport").stream().filter(c -> c.endsWith(",28]")).count());
    }

    @Test
    public void restartAndShutDownAskFirst() {
        View list = openShortcuts();
        tapRow(list, 1);
        assertTrue(activity.streamController.restartDialog.k());
        assertTrue(dartCalls("reboot").isEmpty());
        activity.streamController.restartDialog.i(ViewIds.confirm_button).performClick();
        idle();
        assertEquals(List.of("reboot \"device-1\""), dartCalls("reboot"));

        list = openShortcuts();
        tapRow(list, 2);
        assertTrue(activity.streamController.shutdownDialog.k());
        activity.streamController.shutdownDialog.i(ViewIds.confirm_button).performClick();
        idle();
        assertEquals(List.of("shutdown \"device-1\""), dartCalls("shutdown"));
    }

    @Test
    public void thePlatformThatChecksAsksDartForThePermission() {
        AppState.usePlatformE = true;
        View list = openShortcuts();
        tapRow(list, 1);
        assertEquals(List.of("checkPermission \"remote:reboot\""), dartCalls("checkPermission"));
        assertTrue(activity.streamController.restartDialog.k());
    }

    @Test
    public void hiddenShortcutsAreLeftOut() {
        AppConfig.hideReboot = true;
        AppConfig.hideShutdown = true;
        View list = openShortcuts();
        assertFalse(texts(list).contains("Restart"));
        assertEquals(List.of("Remote shortcuts", "Lock screen", "Ctrl+Alt+Del", "Task manager"), texts(list));
    }
}
