package menus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.evralia.sdk.view.floation.CustomFloatView;
import com.evralia.sdk.view.virtual.VirtualMouseBtn;
import com.evralia.sdk.view.virtual.VirtualMouseView;
import com.zalbero.sdk.cn.config.AppConfig;
import com.zalbero.sdk.cn.config.MouseVisibilityConfig;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * The virtual mouse of touch mode: its tool brings it up, its buttons press the remote buttons,
 * its top area turns into the wheel ring, and closing it (or 10 s untouched) puts the tool back.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h400dp-land", shadows = {ShadowStreamNative.class, ShadowProxyNatives.Proxy.class, ShadowProxyNatives.RayFile.class})
public class VirtualMouseTest extends MenusFixture {

    @Override
    protected void beforeStart() {
        AppConfig.touchMode = true;
        MouseVisibilityConfig.virtualMouseEnabled = true;
        MouseVisibilityConfig.customMouseViewClassName = VirtualMouseView.class.getName();
    }

    private VirtualMouseView showMouse() {
        activity.rayStreamView.getTouchEventView().initMouseView();
        idle();
        VirtualMouseView mouse = VirtualMouseView.getInstance();
        assertNotNull(mouse);
        CustomFloatView tool = slotOfVirtualMouse();
        tool.performClick();
        idle();
        assertEquals(View.VISIBLE, mouse.getVisibility());
        assertEquals(View.GONE, tool.getVisibility());
        return mouse;
    }

    private CustomFloatView slotOfVirtualMouse() {
        for (CustomFloatView slot : activity.getScreenToolView().mToolViews) {
            if (Integer.valueOf(3).equals(slot.getTag())) {
                return slot;
            }
        }
        throw new AssertionError("no virtual mouse tool");
    }

    private static void touch(View view, int action, float x, float y) {
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, action, x, y, 0));
        idle();
    }

    @Test
    public void buttonsPressTheRemoteButtons() {
        VirtualMouseView mouse = showMouse();
        VirtualMouseBtn pad = mouse.binding.virtualMouseBtn;
        float y = pad.buttonRowY + pad.leftBtnBitmap.getHeight() / 2f;
        touch(mouse, MotionEvent.ACTION_DOWN, pad.leftBtnBitmap.getWidth() / 2f, y);
        touch(mouse, MotionEvent.ACTION_UP, pad.leftBtnBitmap.getWidth() / 2f, y);
        float rx = pad.rightBtnX + pad.rightBtnBitmap.getWidth() / 2f;
        touch(mouse, MotionEvent.ACTION_DOWN, rx, y);
        touch(mouse, MotionEvent.ACTION_UP, rx, y);
        assertEquals(List.of("RayStreamSendMouseButton(true, 1)", "RayStreamSendMouseButton(false, 1)",
                "RayStreamSendMouseButton(true, 3)", "RayStreamSendMouseButton(false, 3)"),
                ShadowStreamNative.named("RayStreamSendMouseButton"));
    }

    @Test
    public void theTopAreaTurnsIntoTheWheelRing() {
        VirtualMouseView mouse = showMouse();
        VirtualMouseBtn pad = mouse.binding.virtualMouseBtn;
        float tx = pad.topScrollX + pad.scrollerBtnBitmap.getWidth() / 2f;
        float ty = pad.topScrollY + pad.scrollerBtnBitmap.getHeight() / 2f;
        touch(mouse, MotionEvent.ACTION_DOWN, tx, ty);
        assertEquals(View.VISIBLE, mouse.binding.virtualMouseScroller.getVisibility());
        assertEquals(View.GONE, pad.getVisibility());
        // Round the ring, clockwise from the top: the ring reads raw coordinates from the mouse's
        // position.
        View ring = mouse.binding.virtualMouseScroller;
        float cx = mouse.getX() + ring.getLeft() + ring.getWidth() / 2f;
        float cy = mouse.getY() + ring.getTop() + ring.getHeight() / 2f;
        float r = ring.getWidth() / 3f;
        for (int deg = 0; deg <= 180; deg += 20) {
            double a = Math.toRadians(deg);
            long t = SystemClock.uptimeMillis();
            MotionEvent move = MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE,
                    (float) (cx + r * Math.sin(a)), (float) (cy - r * Math.cos(a)), 0);
            move.setLocation((float) (cx + r * Math.sin(a)) - mouse.getX(), (float) (cy - r * Math.cos(a)) - mouse.getY());
            mouse.dispatchTouchEvent(move);
        }
        idle();
        assertFalse(ShadowStreamNative.named("RayStreamSendMouseWheel").isEmpty());
        touch(mouse, MotionEvent.ACTION_UP, tx, ty);
        assertEquals(View.VISIBLE, pad.getVisibility());
    }

    @Test
    public void closingOrWaitingPutsTheToolBack() {
        VirtualMouseView mouse = showMouse();
        VirtualMouseBtn pad = mouse.binding.virtualMouseBtn;
        float cx = pad.getWidth() - pad.closeBitmap.getWidth() / 2f;
        float cy = pad.closeBitmap.getHeight() / 2f;
        touch(mouse, MotionEvent.ACTION_DOWN, cx, cy);
        touch(mouse, MotionEvent.ACTION_UP, cx, cy);
        assertEquals(View.GONE, mouse.getVisibility());
        assertEquals(View.VISIBLE, slotOfVirtualMouse().getVisibility());

        slotOfVirtualMouse().performClick();
        idle();
        assertEquals(View.VISIBLE, mouse.getVisibility());
        idleFor(10500);
        assertEquals(View.GONE, mouse.getVisibility());
        assertEquals(View.VISIBLE, slotOfVirtualMouse().getVisibility());
    }
}
