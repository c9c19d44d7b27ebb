package input;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;

import com.module.qjdesktop.nvstream.jni.QdpBigger;
import com.zalbero.sdk.cn.config.AppConfig;
import com.zalbero.sdk.cn.view.RayStreamView;
import com.zalbero.sdk.cn.view.RayStreamViewTest;
import com.zalbero.sdk.cn.view.event.TouchEventView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;


import video.codec.StreamSurfaces;
import video.codec.TestDecoders;

/**
 * Run by InputNativeCallsTest in a child JVM (one stream session per process): input in a stream
 * session. The stream view connects over the evraliaAll stand-in, which marks its touch view ready,
 * lays it over the stream and loads the profile's keys; touches and keys then reach the remote.
 * Each step is announced on stdout before its native calls.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class, qualifiers = "w640dp-h360dp-land-mdpi")
public class StreamSessionScenario {
    RayStreamView view;

    /** A stream view connected as DesktopActivity opens it, with the profile's keys. */
    static RayStreamView connectedStream() {
        InputFixture.resetConfig();
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        AppConfig.context = activity.getApplicationContext();
        AppConfig.connectType = 2;
        AppConfig.gatewayAddress = "127.0.0.1";
        AppConfig.gatewayPort = 7001;
        AppConfig.profileJson = OnScreenKeysTest.PROFILE;
        TestDecoders.registerAvcDecoder();
        RayStreamView view = new RayStreamView(activity);
        activity.setContentView(view);
        shadowOf(Looper.getMainLooper()).idle();
        view.startStream(activity, "127.0.0.1", 7000, false);
        StreamSurfaces.create(view);
        RayStreamViewTest.runUntil(() -> view.touchEventView.initialized);
        view.requestLayout();
        RayStreamViewTest.runUntil(() -> !view.resizing && view.touchEventView.streamWidth == 640
                && view.touchEventView.getNowList().size() == 2);
        return view;
    }

    static void touch(TouchEventView view, int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        view.getBottomView().dispatchTouchEvent(MotionEvent.obtain(now, now, action, x, y, 0));
    }

    @After
    public void tearDown() {
        if (view != null) {
            view.destroy();
        }
        QdpBigger.isConnect = false;
        InputFixture.resetConfig();
    }

    @Test
    public void inputInASession() throws Exception {
        view = connectedStream();
        TouchEventView touch = view.touchEventView;
        assertTrue(QdpBigger.isConnect);
        assertTrue(touch.initialized);
        // The 1280x720 stream fills the 640x360 view.
        assertEquals(1280, touch.originX);
        assertEquals(640, touch.streamWidth);

        // In pointer mode (the fixture's) with the remote's cursor drawn over the stream, the screen
        // works as a touchpad: a drag moves the cursor by the finger's step, a tap clicks where the
        // cursor is.
        assertTrue(touch.getIsShowMouseImage());
        int x = touch.mouseX;
        InputScenario.step("session drag");
        touch(touch, MotionEvent.ACTION_DOWN, 100, 100);
        touch(touch, MotionEvent.ACTION_MOVE, 200, 100);
        touch(touch, MotionEvent.ACTION_UP, 200, 100);
        assertEquals(x + 80, touch.mouseX);
        InputScenario.step("session tap");
        touch(touch, MotionEvent.ACTION_DOWN, 500, 300);
        touch(touch, MotionEvent.ACTION_UP, 500, 300);
        assertEquals(x + 80, touch.mouseX);

        InputScenario.step("session key");
        long now = SystemClock.uptimeMillis();
        assertTrue(view.handleKeyDown(new KeyEvent(now, now, KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_A, 0, 0)));
        assertTrue(view.handleKeyUp(new KeyEvent(now, now, KeyEvent.ACTION_UP, KeyEvent.KEYCODE_A, 0, 0)));
        KeyboardInputTest.awaitSent();

        // The profile's "A" key sits at 10% of the root across, half way down.
        assertEquals(2, touch.getNowList().size());
        assertEquals(64f, touch.getNowList().get(0).x, 0.5f);
        InputScenario.step("end");
    }
}
