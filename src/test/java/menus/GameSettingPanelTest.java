package menus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.evralia.sdk.view.GameSettingView;
import com.zalbero.sdk.cn.config.AppConfig;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import app.desktop.HotkeySettings;
import app.dialog.NoProDialog;
import app.flutterplugin.StringRes;
import prefs.PrefUtil;
import settings.AppState;
import settings.PermissionUtil;

/**
 * The game settings panel: control mode, frame rate, quality, sound, the network tool and the
 * three cursors each reach the same places as the menu's popups.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1600dp-h1000dp-land", shadows = {ShadowStreamNative.class, ShadowProxyNatives.Proxy.class, ShadowProxyNatives.RayFile.class})
public class GameSettingPanelTest extends MenusFixture {

    private GameSettingView openPanel() {
        GameSettingView panel = activity.binding.gameSetting;
        panel.setShow(true);
        idle();
        assertEquals(View.VISIBLE, panel.getVisibility());
        return panel;
    }

    @Test
    public void frameRateAndQualityGoToTheStream() {
        GameSettingView panel = openPanel();
        System.out.println("panel: " + texts(panel));
        panel.binding.fps144Layout.performClick();
        idle();
        assertEquals(144, AppConfig.frameRate);
        assertTrue(panel.binding.fps144Layout.isActivated());
        assertEquals(144, lastUserSettings().get("selectedFramerate"));
        assertTrue(dartCalls("functionReport").contains("functionReport [\"device-1\",7]"));
        assertTrue(awaitNative("sendVideoSettings(144, 10000)"));

        panel.binding.hdLayout.performClick();
        idle();
        assertEquals(5000, AppConfig.bitrate);
        assertTrue(panel.binding.hdLayout.isActivated());
        assertTrue(dartCalls("functionReport").contains("functionReport [\"device-1\",18]"));
        assertTrue(awaitNative("sendVideoSettings(144, 5000)"));

        // Custom quality shows the slider; its ticks map to bitrates.
        panel.binding.customizeLayout.performClick();
        draw(panel.binding.bitDiySeekbar, 600, 120);
        idle();
        assertTrue(AppState.loading);
        assertEquals(View.VISIBLE, panel.binding.bitDiySeekbar.getVisibility());
        panel.binding.bitDiySeekbar.seekListener.onProgressChanged(null, 3, true);
        assertEquals(3000, AppConfig.bitrate);
        assertEquals(3000, lastUserSettings().get("customizedBitrate"));
        assertTrue(awaitNative("sendVideoSettings(144, 3000)"));
    }

    @Test
    public void modeSoundNetworkAndCursors() {
        GameSettingView panel = openPanel();
        panel.binding.touchModeLayout.performClick();
        idle();
        assertTrue(AppConfig.touchMode);
        assertTrue(panel.binding.touchModeLayout.isActivated());
        assertTrue(ShadowStreamNative.calls.contains("setControlDataSwitch([0])"));

        panel.binding.voiceSwitch.toggle();
        idle();
        assertTrue(AppConfig.soundOn);
        assertTrue(PrefUtil.getBoolean(HotkeySettings.soundStateKey, false));
        assertTrue(dartCalls("functionReport").contains("functionReport [\"device-1\",29]"));

        // The network tool follows the switch in the current mode's tool list.
        assertTrue(AppState.history.contains(2));
        panel.binding.networkSwitch.toggle();
        idle();
        assertFalse(AppState.enabled);
        assertFalse(AppState.history.contains(2));

        panel.binding.pointerModeLayout.performClick();
        idle();
        panel.binding.threeMouseSwitch.toggle();
        idle();
        assertTrue(AppConfig.is3DCursorMode);
        assertTrue(ShadowStreamNative.calls.contains("setControlDataSwitch([1])"));

        panel.binding.close.performClick();
        idle();
        assertEquals(View.GONE, panel.getVisibility());
    }

    @Test
    public void optionsAboveThePlanShowTheGate() {
        PermissionUtil.setPlatformPermission(freeMember());
        AppConfig.frameRate = 30;
        GameSettingView panel = openPanel();
        panel.binding.fps60Layout.performClick();
        idle();
        assertEquals(30, AppConfig.frameRate);
        NoProDialog gate = dialog(NoProDialog.class);
        assertNotNull(gate);
        assertTrue(texts(gate.requireView()).contains(activity.getString(StringRes.frame_rate_msg)));
    }
}
