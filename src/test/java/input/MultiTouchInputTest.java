package input;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.MotionEvent;

import com.zalbero.sdk.cn.config.AppConfig;
import com.zalbero.sdk.cn.config.PlatformType;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import app.stream.ConnectJniUtil;

/**
 * Raw touches: every finger goes to a Windows remote as touch points (in multi-touch mode) and to
 * an Android remote as touch events, in video coordinates.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class MultiTouchInputTest {
    // The settings are process-wide: later tests get them as they were.
    @org.junit.After
    public void resetSettings() {
        InputFixture.resetConfig();
        com.module.qjdesktop.nvstream.jni.QdpBigger.isConnect = false;
    }


    @Test
    public void windowsRemoteGetsTouchPointsInMultiTouchMode() {
        InputFixture f = new InputFixture();
        AppConfig.motionTouchEnabled = true;
        // The video is 1280x720 under a 1920x1080 stream view.
        f.view.setOrigin(1280, 720);
        assertTrue(f.touch(MotionEvent.ACTION_DOWN, 300, 150));
        assertEquals(1, ConnectJniUtil.motionPoints.size());
        // The points are placed in the video frame, and held inside it.
        app.stream.MotionData first = (app.stream.MotionData) ConnectJniUtil.motionPoints.get(0);
        assertEquals(200f, first.getX(), 0f);
        assertEquals(100f, first.getY(), 0f);
        f.touch2(MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 300, 150, 600, 300);
        assertEquals(2, ConnectJniUtil.motionPoints.size());
        f.touch2(MotionEvent.ACTION_MOVE, 330, 150, 630, 300);
        f.touch2(MotionEvent.ACTION_POINTER_UP | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 330, 150, 630, 300);
        assertEquals(1, ConnectJniUtil.motionPoints.size());
        f.touch(MotionEvent.ACTION_UP, 330, 150);
        assertEquals(0, ConnectJniUtil.motionPoints.size());
    }

    @Test
    public void touchStaysMouseOutsideMultiTouchMode() {
        InputFixture f = new InputFixture();
        f.touch(MotionEvent.ACTION_DOWN, 300, 150);
        f.touch(MotionEvent.ACTION_UP, 300, 150);
        assertEquals(0, ConnectJniUtil.motionPoints.size());
        assertEquals(300, f.view.mouseX);
    }

    @Test
    public void androidRemoteGetsEachFinger() {
        InputFixture f = new InputFixture();
        AppConfig.platform = PlatformType.ANDROID;
        int x = f.view.mouseX;
        assertTrue(f.touch(MotionEvent.ACTION_DOWN, 300, 150));
        assertTrue(f.touch2(MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 300, 150, 600, 300));
        assertTrue(f.touch2(MotionEvent.ACTION_MOVE, 310, 160, 610, 310));
        assertTrue(f.touch(MotionEvent.ACTION_UP, 310, 160));
        // Raw touches don't move the mouse cursor.
        assertEquals(x, f.view.mouseX);
    }

    @Test
    public void multiTouchModeSwitchesRawTouchOnAndOff() {
        com.zalbero.sdk.cn.view.RayStreamView stream = KeyboardInputTest.streamView();
        // What DesktopActivity.enterMultiTouchMode and exitMultiTouchMode ask of the stream view.
        stream.setStreamFullScreen(true);
        assertTrue(AppConfig.motionTouchEnabled);
        stream.setStreamFullScreen(false);
        org.junit.Assert.assertFalse(AppConfig.motionTouchEnabled);
    }
}
