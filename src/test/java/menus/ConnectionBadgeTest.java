package menus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.evralia.sdk.view.ConnectStateView;
import com.example.evralia_sdk_flutter.FlutterMethodRouter;
import com.example.evralia_sdk_flutter.FlutterNativeHelper;

import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import app.dialog.NoProDialog;
import app.flutterplugin.StringRes;
import app.flutterplugin.ViewIds;
import settings.AppState;
import settings.PermissionUtil;

/**
 * The connection badge: once a second it shows the link type, speed and delay; tapping opens the
 * details with the lock and the focus relay; the link monitor reports a dead link.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h400dp-land", shadows = {ShadowStreamNative.class, ShadowProxyNatives.Proxy.class, ShadowProxyNatives.RayFile.class})
public class ConnectionBadgeTest extends MenusFixture {
    ConnectStateView badge;

    @Before
    public void setUpBadge() {
        FlutterNativeHelper.INSTANCE.initProxy();
        FlutterMethodRouter.INSTANCE.setSdnId("1a");
        AppState.ready = false;
        badge = activity.connectStateView;
        badge.startTimer();
        idleFor(1000);
    }

    private String text(int id) {
        return ((android.widget.TextView) byId(badge, id)).getText().toString();
    }

    @Test
    public void showsLinkSpeedAndDelay() {
        assertEquals(View.VISIBLE, badge.getVisibility());
        assertEquals("20ms", text(ViewIds.delay_data));
        assertEquals("8Mbps", text(ViewIds.details_network_speed));
        assertEquals(activity.getString(StringRes.evralia_desktop_iplink), text(ViewIds.details_link_mode));
        assertEquals(20, activity.connectionStatistics.getAverageLatency() / 2);

        ShadowStreamNative.delay = 3000;
        ShadowStreamNative.speed = 1024 * 64;
        idleFor(1000);
        assertEquals("1s", text(ViewIds.delay_data));
        assertEquals("512Kbps", text(ViewIds.details_network_speed));
        assertEquals(3000, activity.connectionStatistics.getMaxLatency());
    }

    @Test
    public void detailsLockAndFocusRelay() {
        byId(badge, ViewIds.sample_layout).performClick();
        idle();
        assertTrue(badge.detailShown);
        assertEquals(View.VISIBLE, byId(badge, ViewIds.detail_layout).getVisibility());
        System.out.println("badge details: " + texts(badge));

        // Locked, the details stay open when the stream is touched.
        byId(badge, ViewIds.lock).performClick();
        badge.hideDetails();
        assertEquals(View.VISIBLE, byId(badge, ViewIds.detail_layout).getVisibility());
        byId(badge, ViewIds.lock).performClick();
        byId(badge, ViewIds.details_close_layout).performClick();
        assertEquals(View.GONE, byId(badge, ViewIds.detail_layout).getVisibility());

        byId(badge, ViewIds.focus_replay).performClick();
        assertTrue(AppState.ready);
        assertEquals(List.of("setFocusRelay {\"targetDeviceId\":\"device-1\",\"sdnId\":\"1a\",\"focusRelayState\":true}"),
                dartCalls("setFocusRelay"));
        idleFor(1000);
        assertEquals(activity.getString(StringRes.mode_focus_relay), text(ViewIds.details_link_mode));
    }

    @Test
    public void focusRelayAboveThePlanShowsTheGate() {
        PermissionUtil.setPlatformPermission(freeMember());
        byId(badge, ViewIds.focus_replay).performClick();
        idle();
        assertFalse(AppState.ready);
        NoProDialog gate = dialog(NoProDialog.class);
        assertNotNull(gate);
        assertTrue(texts(gate.requireView()).contains(activity.getString(StringRes.focus_relay_msg)));
    }

    @Test
    public void theMonitorReportsADeadLink() throws InterruptedException {
        ShadowStreamNative.delay = 0;
        badge.setFrameData("0FPS");
        badge.startLinkMonitor();
        // It samples for 15 s of wall time.
        long end = System.currentTimeMillis() + 25000;
        while (dartCalls("reportConnectionFailure").isEmpty() && System.currentTimeMillis() < end) {
            Thread.sleep(50);
            idle();
        }
        assertEquals(List.of("reportConnectionFailure [\"device-1\",3]"), dartCalls("reportConnectionFailure"));
    }
}
