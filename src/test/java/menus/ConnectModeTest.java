package menus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.evralia.sdk.bean.ConnectMode;
import com.zalbero.sdk.cn.config.AppConfig;

import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import app.dialog.ChangeModeDialog;
import app.dialog.NoProDialog;
import app.flutterplugin.StringRes;
import app.flutterplugin.ViewIds;
import app.menu.ConnectModeDialog;
import app.permission.DefaultPlatformPermission;
import settings.AppState;
import settings.PermissionUtil;

/**
 * The connect mode popup on the platforms that offer it: office mode switches at once, game mode
 * after its confirmation, with the three-cursor switch; modes above the plan show the gate.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1600dp-h1000dp-land", shadows = {ShadowStreamNative.class, ShadowProxyNatives.Proxy.class, ShadowProxyNatives.RayFile.class})
public class ConnectModeTest extends MenusFixture {

    @Override
    protected void beforeStart() {
        AppState.usePlatformB = true;
        PermissionUtil.setPlatformPermission(new DefaultPlatformPermission() {
            @Override
            public int getConnectMode() {
                return 3;
            }
        });
    }

    private ConnectModeDialog openConnectMode() {
        openMenu();
        tapMenuItem(StringRes.connect_mode);
        return (ConnectModeDialog) popup();
    }

    @SuppressWarnings("unchecked")
    private int recordedMode() {
        return (Integer) ((Map<String, Object>) lastUserSettings().get("currentConnectMode")).get("connectMode");
    }

    @Test
    public void officeModeSwitchesAtOnce() {
        ConnectModeDialog popup = openConnectMode();
        assertTrue(texts(popup.getContentView()).containsAll(java.util.List.of("Normal", "Office", "Game", "High performance")));
        tapRow(popup.getContentView(), 1);
        assertEquals(1, ((ConnectMode) AppState.liveStateB.getValue()).getConnectMode());
        assertEquals(30, AppConfig.frameRate);
        assertEquals(5000, AppConfig.bitrate);
        assertEquals(1, recordedMode());
        assertTrue(awaitNative("sendVideoSettings(30, 5000)"));
    }

    @Test
    public void gameModeAsksFirstAndTurnsOnTheThreeCursors() {
        ConnectModeDialog popup = openConnectMode();
        tapRow(popup.getContentView(), 2);
        ChangeModeDialog confirm = dialog(ChangeModeDialog.class);
        assertNotNull(confirm);
        assertTrue(texts(confirm.requireView()).contains(activity.getString(StringRes.open_game_mode)));
        assertEquals(0, ((ConnectMode) AppState.liveStateB.getValue()).getConnectMode());

        byId(confirm.requireView(), ViewIds.confirm).performClick();
        idle();
        assertNull(dialog(ChangeModeDialog.class));
        assertTrue(AppConfig.is3DCursorMode);
        assertTrue(ShadowStreamNative.calls.contains("setControlDataSwitch([1])"));
        assertEquals(2, ((ConnectMode) AppState.liveStateB.getValue()).getConnectMode());
        assertEquals(2, recordedMode());
        assertTrue(awaitNative("sendVideoSettings(60, 10000)"));
    }

    @Test
    public void modesAboveThePlanShowTheGate() {
        PermissionUtil.setPlatformPermission(freeMember());
        ConnectModeDialog popup = openConnectMode();
        tapRow(popup.getContentView(), 1);
        assertEquals(0, ((ConnectMode) AppState.liveStateB.getValue()).getConnectMode());
        NoProDialog gate = dialog(NoProDialog.class);
        assertNotNull(gate);
        assertTrue(texts(gate.requireView()).contains(activity.getString(StringRes.connect_mode_office_msg)));
    }
}
