package menus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.MotionEvent;
import android.view.View;
import android.widget.PopupWindow;

import com.zalbero.sdk.cn.config.AppConfig;
import com.zalbero.sdk.cn.config.MouseVisibilityConfig;

import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import app.desktop.HotkeySettings;
import app.dialog.NoProDialog;
import app.flutterplugin.StringRes;
import app.flutterplugin.ViewIds;
import app.menu.ControlModeView;
import app.menu.QualityView;
import com.evralia.sdk.view.CustomSeekBar;
import prefs.PrefUtil;
import settings.PermissionUtil;

/**
 * Settings chosen in the menu's popups reach AppConfig, the native video settings and Dart's
 * record of the user's connect settings; options above the plan show the upgrade gate.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1600dp-h1000dp-land", shadows = {ShadowStreamNative.class, ShadowProxyNatives.Proxy.class, ShadowProxyNatives.RayFile.class})
public class MenuSettingsTest extends MenusFixture {

    @Test
    public void qualityRowsSetTheBitrate() {
        openMenu();
        tapMenuItem(StringRes.evralia_desktop_screenunit);
        PopupWindow popup = popup();
        tapRow(popup.getContentView(), 1);
        assertEquals(5000, AppConfig.bitrate);
        assertEquals(5000, lastUserSettings().get("selectedBitrate"));
        assertTrue(dartCalls("functionReport").contains("functionReport [\"device-1\",18]"));
        assertTrue(awaitNative("sendVideoSettings(60, 5000)"));

        // Auto keeps the bitrate as the ceiling and sends the range.
        tapRow(popup.getContentView(), 4);
        assertTrue(AppConfig.autoBitrate);
        assertTrue(awaitNative("setVedioBitrateRange(500, 5000)"));
    }

    @Test
    public void customQualityFollowsTheSlider() {
        openMenu();
        tapMenuItem(StringRes.evralia_desktop_screenunit);
        QualityView popup = (QualityView) popup();
        // The main looper runs before the bar is first drawn; the bar then shows the bitrate.
        tapRow(popup.getContentView(), 3);
        draw(popup.customBinding.bitDiySeekbar, 600, 120);
        assertEquals(5, popup.customBinding.bitDiySeekbar.progress);
        assertEquals(View.VISIBLE, popup.customBinding.getRoot().getVisibility());
        popup.customBinding.bitDiySeekbar.seekListener.onProgressChanged(null, 6, true);
        assertEquals(15000, AppConfig.bitrate);
        Map<String, Object> settings = lastUserSettings();
        assertEquals(15000, settings.get("customizedBitrate"));
        assertTrue(awaitNative("sendVideoSettings(60, 15000)"));
    }

    @Test
    public void frameRateRowsSetTheFrameRate() {
        openMenu();
        tapMenuItem(StringRes.evralia_desktop_frame_tv);
        tapRow(popup().getContentView(), 2);
        assertEquals(144, AppConfig.frameRate);
        assertEquals(List.of("sendVideoSettings(144, 10000)"), ShadowStreamNative.named("sendVideoSettings"));
        assertEquals(144, lastUserSettings().get("selectedFramerate"));
        assertTrue(dartCalls("functionReport").contains("functionReport [\"device-1\",7]"));
    }

    @Test
    public void optionsAboveThePlanShowTheGate() {
        PermissionUtil.setPlatformPermission(freeMember());
        openMenu();
        tapMenuItem(StringRes.evralia_desktop_frame_tv);
        tapRow(popup().getContentView(), 1);
        assertEquals(60, AppConfig.frameRate);
        assertNotNull(dialog(NoProDialog.class));
        assertTrue(texts(dialog(NoProDialog.class).requireView()).contains(activity.getString(StringRes.frame_rate_msg)));
        dialog(NoProDialog.class).dismiss();
        idle();

        popup().dismiss();
        idle();
        tapMenuItem(StringRes.evralia_desktop_screenunit);
        tapRow(popup().getContentView(), 2);
        assertEquals(10000, AppConfig.bitrate);
        assertTrue(texts(dialog(NoProDialog.class).requireView()).contains(activity.getString(StringRes.quality_msg)));
        assertTrue(ShadowStreamNative.named("sendVideoSettings").isEmpty());
    }

    @Test
    public void controlModeSetsModeCursorAndSpeed() {
        openMenu();
        tapMenuItem(StringRes.evralia_desktop_mouse_control);
        ControlModeView popup = (ControlModeView) popup();
        // Opening the popup is no use of the cursor scale.
        assertFalse(dartCalls("functionReport").contains("functionReport [\"device-1\",26]"));
        popup.binding.touchModeLayout.performClick();
        idle();
        assertTrue(AppConfig.touchMode);
        assertTrue(MouseVisibilityConfig.touchMode);
        assertEquals(0, lastUserSettings().get("interactionMode"));
        popup.binding.pointerModeLayout.performClick();
        idle();
        assertFalse(AppConfig.touchMode);
        assertEquals(1, lastUserSettings().get("interactionMode"));

        popup.binding.mouseScaleSeekbar.setProgress(4);
        assertEquals(5.0f, AppConfig.mouseScale, 0f);
        // Drawn in the popup, the speed slider's thumb stands at the current speed, the middle;
        // a drag that the parent cancels still sets the speed where it left the thumb.
        CustomSeekBar speed = popup.binding.mouseSpeedSeekBar;
        draw(popup.getContentView(), 600, 400);
        assertEquals(speed.getWidth() / 2f, speed.thumb.getX() + speed.thumbWidth / 2f, 1f);
        speed.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, speed.getWidth(), 10, 0));
        speed.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_CANCEL, speed.getWidth(), 10, 0));
        assertEquals(4.0f, AppConfig.mouseSpeed, 0f);
        popup.binding.mouseSpeedSeekBar.listener.onProgressChanged(1f);
        assertEquals(4.0f, AppConfig.mouseSpeed, 0f);
        Map<String, Object> settings = lastUserSettings();
        assertEquals(5, ((Number) settings.get("cursorScale")).intValue());
        assertEquals(4.0, ((Number) settings.get("mouseSpeed")).doubleValue(), 0);

        popup.binding.tdCursorSwitch.toggle();
        idle();
        assertTrue(AppConfig.is3DCursorMode);
        List<String> switches = ShadowStreamNative.named("setControlDataSwitch");
        assertEquals("setControlDataSwitch([1])", switches.get(switches.size() - 1));

        popup.binding.touchModeLayout.performClick();
        idle();
        popup.binding.multiTouchEntrance.performClick();
        idle();
        assertEquals(View.VISIBLE, activity.binding.multiTouchView.getVisibility());
    }

    @Test
    public void soundAndPrivacyFromTheMenu() {
        openMenu();
        tapMenuItem(StringRes.sound);
        assertTrue(AppConfig.soundOn);
        assertTrue(PrefUtil.getBoolean(HotkeySettings.soundStateKey, false));
        assertTrue(dartCalls("functionReport").contains("functionReport [\"device-1\",29]"));

        openMenu();
        tapMenuItem(StringRes.evralia_desktop_peepproof_mode);
        assertEquals(List.of("openEvraliaPrivateMode [\"device-1\",1]"), dartCalls("openEvraliaPrivateMode"));
    }

    @Test
    public void screenSwitchShowsTheOtherScreen() {
        openMenu();
        tapMenuItem(StringRes.evralia_desktop_switchscreen);
        tapRow(popup().getContentView(), 1);
        assertEquals(1, MouseVisibilityConfig.currentScreenIndex);
        assertEquals(List.of("setVideoDataSwitch([0, 1], 2)"), ShadowStreamNative.named("setVideoDataSwitch"));
        assertNull(popup());
    }
}
