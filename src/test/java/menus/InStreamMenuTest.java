package menus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.widget.PopupWindow;

import com.evralia.sdk.view.menu.MenuRecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import app.flutterplugin.StringRes;
import app.menu.ControlModeView;
import app.menu.FrameRateView;
import app.menu.QualityView;
import app.menu.ScreenSwitchView;
import app.menu.ShortcutsView;
import app.menu.ToolsView;

/**
 * The in-stream menu: its rows, and each row's popup opening at the row.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1600dp-h1000dp-land", shadows = {ShadowStreamNative.class, ShadowProxyNatives.Proxy.class, ShadowProxyNatives.RayFile.class})
public class InStreamMenuTest extends MenusFixture {

    @Test
    public void eachMenuItemOpensItsPopup() {
        MenuRecyclerView menu = openMenu();
        assertTrue(menu.isMenuVisible());
        System.out.println("menu: " + menuTitles());
        assertEquals(java.util.List.of("Close connection", "Switch screen", "Control mode", "Rotate screen", "Quality",
                "Frame rate", "Sound", "Privacy mode", "Remote shortcuts", "Screen tools"), menuTitles());
        Object[][] rows = {
                {StringRes.evralia_desktop_switchscreen, ScreenSwitchView.class},
                {StringRes.evralia_desktop_mouse_control, ControlModeView.class},
                {StringRes.evralia_desktop_screenunit, QualityView.class},
                {StringRes.evralia_desktop_frame_tv, FrameRateView.class},
                {StringRes.evralia_desktop_diykey, ShortcutsView.class},
                {StringRes.screen_tools, ToolsView.class},
        };
        for (Object[] row : rows) {
            tapMenuItem((Integer) row[0]);
            PopupWindow popup = popup();
            assertNotNull("popup of " + activity.getString((Integer) row[0]), popup);
            assertEquals(row[1], popup.getClass());
            System.out.println(popup.getClass().getSimpleName() + ": " + texts(popup.getContentView()));
            popup.dismiss();
            idle();
        }
    }

    @Test
    public void closeAndRotateAct() {
        openMenu();
        tapMenuItem(StringRes.evralia_desktop_closelink);
        assertTrue(activity.streamController.stopLinkDialog.k());
        activity.streamController.stopLinkDialog.g();
        idle();

        tapMenuItem(StringRes.rotation_screen);
        assertTrue(com.zalbero.sdk.cn.config.AppConfig.isPortrait);
        assertTrue(activity.isOrientationForced);
        assertTrue(dartCalls("functionReport").contains("functionReport [\"device-1\",23]"));
        assertFalse(activity.binding.menuView.isMenuVisible());
    }
}
