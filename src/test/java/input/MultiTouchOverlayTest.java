package input;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;

import com.evralia.sdk.DesktopActivity;
import com.evralia.sdk.view.MultiTouchView;
import com.zalbero.sdk.cn.config.AppConfig;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.flutterplugin.ViewIds;

/**
 * The multi-touch overlay on the desktop screen: entering the mode shows it and switches raw touch
 * on; its menu's exit button leaves the mode.
 */
@RunWith(RobolectricTestRunner.class)
public class MultiTouchOverlayTest {

    @After
    public void resetSettings() {
        InputFixture.resetConfig();
    }

    @Test
    public void overlayEntersAndLeavesMultiTouchMode() {
        AppConfig.savedSession = new Object();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DesktopActivity.class);
        intent.putExtra("serverIp", "127.0.0.1");
        intent.putExtra("serverPort", 10000);
        DesktopActivity activity = Robolectric.buildActivity(DesktopActivity.class, intent).setup().get();
        MultiTouchView overlay = activity.findViewById(ViewIds.multi_touch_view);

        activity.enterMultiTouchMode();
        assertEquals(View.VISIBLE, overlay.getVisibility());
        assertTrue(AppConfig.motionTouchEnabled);

        // The floating button opens the menu, whose exit button leaves the mode.
        overlay.findViewById(ViewIds.multi_touch_menu).performClick();
        assertFalse(overlay.menuShown);
        assertEquals(View.VISIBLE, overlay.binding.multiTouchMenuLayout.getVisibility());
        overlay.findViewById(ViewIds.exit).performClick();
        assertEquals(View.GONE, overlay.getVisibility());
        assertFalse(AppConfig.motionTouchEnabled);
        assertFalse(activity.multiTouchMode);
    }
}
