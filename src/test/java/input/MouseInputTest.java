package input;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.SystemClock;
import android.view.InputDevice;
import android.view.MotionEvent;

import com.zalbero.sdk.cn.config.MouseVisibilityConfig;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * A physical mouse over the stream: hover moves the remote cursor to the pointer, buttons press and
 * release there, the wheel scrolls.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class MouseInputTest {
    // The settings are process-wide: later tests get them as they were.
    @org.junit.After
    public void resetSettings() {
        InputFixture.resetConfig();
        com.module.qjdesktop.nvstream.jni.QdpBigger.isConnect = false;
    }


    static MotionEvent mouse(int action, float x, float y, int buttonState, float vscroll) {
        long now = SystemClock.uptimeMillis();
        MotionEvent.PointerProperties[] props = {new MotionEvent.PointerProperties()};
        props[0].id = 0;
        props[0].toolType = MotionEvent.TOOL_TYPE_MOUSE;
        MotionEvent.PointerCoords[] coords = {new MotionEvent.PointerCoords()};
        coords[0].x = x;
        coords[0].y = y;
        coords[0].setAxisValue(MotionEvent.AXIS_VSCROLL, vscroll);
        return MotionEvent.obtain(now, now, action, 1, props, coords, 0, buttonState, 1f, 1f, 0, 0,
                InputDevice.SOURCE_MOUSE, 0);
    }

    @Test
    public void hoverButtonsAndWheelGoToTheRemote() {
        InputFixture f = new InputFixture();
        // The first mouse event switches the view to the system pointer.
        assertTrue(f.view.getBottomView().dispatchGenericMotionEvent(mouse(MotionEvent.ACTION_HOVER_MOVE, 650, 310, 0, 0)));
        assertTrue(MouseVisibilityConfig.showSysMouse);
        f.view.getBottomView().dispatchGenericMotionEvent(mouse(MotionEvent.ACTION_HOVER_MOVE, 700, 300, 0, 0));
        assertEquals(700, f.view.mouseX);
        assertEquals(300, f.view.mouseY);

        f.view.getBottomView().dispatchGenericMotionEvent(mouse(MotionEvent.ACTION_BUTTON_PRESS, 700, 300, MotionEvent.BUTTON_PRIMARY, 0));
        assertTrue(f.view.mouseTracker.leftDown);
        f.view.getBottomView().dispatchGenericMotionEvent(mouse(MotionEvent.ACTION_BUTTON_RELEASE, 700, 300, 0, 0));
        assertFalse(f.view.mouseTracker.leftDown);

        f.view.getBottomView().dispatchGenericMotionEvent(mouse(MotionEvent.ACTION_BUTTON_PRESS, 700, 300, MotionEvent.BUTTON_SECONDARY, 0));
        assertTrue(f.view.mouseTracker.rightDown);
        f.view.getBottomView().dispatchGenericMotionEvent(mouse(MotionEvent.ACTION_BUTTON_RELEASE, 700, 300, 0, 0));
        assertFalse(f.view.mouseTracker.rightDown);

        assertTrue(f.view.getBottomView().dispatchGenericMotionEvent(mouse(MotionEvent.ACTION_SCROLL, 700, 300, 0, 1f)));
    }

    @Test
    public void touchAfterTheMouseHidesTheSystemPointerAgain() {
        InputFixture f = new InputFixture();
        f.view.getBottomView().dispatchGenericMotionEvent(mouse(MotionEvent.ACTION_HOVER_MOVE, 650, 310, 0, 0));
        assertTrue(MouseVisibilityConfig.showSysMouse);
        f.touch(MotionEvent.ACTION_DOWN, 100, 100);
        f.touch(MotionEvent.ACTION_UP, 100, 100);
        assertFalse(MouseVisibilityConfig.showSysMouse);
    }
}
