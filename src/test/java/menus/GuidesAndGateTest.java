package menus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;

import com.evralia.sdk.activity.GoogleSubscriptionActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import app.dialog.NoProDialog;
import app.flutterplugin.StringRes;
import app.flutterplugin.ViewIds;
import app.guide.GuideOperationPopup;
import app.menu.ControlModeView;
import prefs.PrefUtil;
import settings.AppState;
import settings.PermissionUtil;

import static org.robolectric.Shadows.shadowOf;

/**
 * The menu's one-time guide, the control mode instructions, and the upgrade gate with its buy
 * action and the game keyboard it guards.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h400dp-land", shadows = {ShadowStreamNative.class, ShadowProxyNatives.Proxy.class, ShadowProxyNatives.RayFile.class})
public class GuidesAndGateTest extends MenusFixture {

    @Override
    protected void beforeStart() {
        AppState.usePlatformB = true;
        PrefUtil.putBoolean("isShowMenuGuide", true);
    }

    @Test
    public void theMenuGuideShowsOnce() {
        openMenu();
        idleFor(100);
        View guide = activity.binding.menuGuideLayoutParent;
        assertEquals(View.VISIBLE, guide.getVisibility());
        assertFalse(PrefUtil.getBoolean("isShowMenuGuide", true));
        activity.binding.menuGuideGotIt.performClick();
        assertEquals(View.GONE, guide.getVisibility());

        activity.binding.menuView.dismissMenu();
        openMenu();
        idleFor(100);
        assertEquals(View.GONE, guide.getVisibility());
    }

    @Test
    public void instructionsShowBothModes() {
        openMenu();
        tapMenuItem(StringRes.evralia_desktop_mouse_control);
        ControlModeView controlMode = (ControlModeView) popup();
        controlMode.binding.instructionsEntrance.performClick();
        idle();
        GuideOperationPopup guide = controlMode.instructionsDialog;
        assertTrue(guide.isShowing());
        View content = guide.getContentView();
        assertEquals(View.VISIBLE, byId(content, ViewIds.pointer_img).getVisibility());
        byId(content, ViewIds.touch_mode).performClick();
        assertEquals(View.VISIBLE, byId(content, ViewIds.touch_viewpager).getVisibility());
        assertEquals(2, ((androidx.viewpager.widget.ViewPager) byId(content, ViewIds.touch_viewpager)).getAdapter().getCount());
        byId(content, ViewIds.close).performClick();
        assertFalse(guide.isShowing());
    }

    @Test
    public void theGateGuardsTheGameKeyboardAndOffersTheUpgrade() {
        PermissionUtil.setPlatformPermission(freeMember());
        openMenu();
        tapMenuItem(StringRes.game_keyboard);
        NoProDialog gate = dialog(NoProDialog.class);
        assertNotNull(gate);
        System.out.println("gate: " + texts(gate.requireView()));
        assertTrue(texts(gate.requireView()).contains(activity.getString(StringRes.game_keyboard_msg)));
        assertEquals(View.GONE, activity.binding.editKeyRoot.getVisibility());

        byId(gate.requireView(), ViewIds.buy_now).performClick();
        idle();
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(GoogleSubscriptionActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void withThePlanTheGameKeyboardOpens() {
        openMenu();
        tapMenuItem(StringRes.game_keyboard);
        assertEquals(View.VISIBLE, activity.binding.editKeyRoot.getVisibility());
        assertTrue(dartCalls("functionReport").contains("functionReport [\"device-1\",46]"));
    }
}
