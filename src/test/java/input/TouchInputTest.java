package input;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.MotionEvent;

import com.zalbero.sdk.cn.view.event.TouchHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

/**
 * Touch as mouse on the stream: what the gestures turn into, as the touch view reports them to its
 * callback after sending them to the remote.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class TouchInputTest {
    // The settings are process-wide: later tests get them as they were.
    @org.junit.After
    public void resetSettings() {
        InputFixture.resetConfig();
        com.module.qjdesktop.nvstream.jni.QdpBigger.isConnect = false;
    }


    /** Records the callbacks the touch view makes after each send. */
    static class Recorder implements TouchHelper.TouchListener {
        final List<String> calls = new ArrayList<>();

        @Override public void onTouchDown(float x, float y) { }
        @Override public void onPress(int x, int y, boolean press) { calls.add("press " + x + "," + y + " " + press); }
        @Override public void onDragMove(MotionEvent event, boolean longPressFired, int x, int y) { calls.add("drag " + x + "," + y); }
        @Override public void onLongPress(int x, int y, boolean press) { calls.add("long " + press); }
        @Override public void onTouchUp(float x, float y) { }
        @Override public void onZoom(int x, int y, float scale) { calls.add("zoom " + scale); }
        @Override public void onMultiTouch(boolean action) { calls.add("right " + action); }
        @Override public void onVerticalScroll(boolean up) { calls.add("scroll " + (up ? "up" : "down")); }
    }

    @Test
    public void tapClicksTheLeftButtonWhereTouchedInTouchModeAndAtTheCursorInPointerMode() {
        InputFixture f = new InputFixture();
        Recorder r = new Recorder();
        f.view.setTouchCallbackListener(r);
        // The remote's cursor is drawn over the stream, as once its first cursor frame arrives.
        f.view.initMouseView();
        f.view.showMouseImageBitmap(android.graphics.Bitmap.createBitmap(16, 16, android.graphics.Bitmap.Config.ARGB_8888), 0, 0, true, true, false);
        int cursorX = f.view.mouseX;
        int cursorY = f.view.mouseY;
        // Pointer mode (the fixture's): the click goes to the cursor, which stays where it was.
        assertTrue(f.touch(MotionEvent.ACTION_DOWN, 300, 200));
        assertTrue(f.touch(MotionEvent.ACTION_UP, 300, 200));
        assertEquals(List.of("press 300,200 true", "press 300,200 false"), r.calls);
        assertEquals(cursorX, f.view.mouseX);
        assertEquals(cursorY, f.view.mouseY);
        // A touch that the system cancels clicks nothing.
        InputFixture.idle(500);
        r.calls.clear();
        f.touch(MotionEvent.ACTION_DOWN, 300, 200);
        f.touch(MotionEvent.ACTION_CANCEL, 300, 200);
        assertEquals(List.of(), r.calls);

        // Touch mode, as the Control mode menu sets it: the click and the cursor go to the finger.
        com.zalbero.sdk.cn.config.AppConfig.touchMode = true;
        InputFixture.idle(500);
        assertTrue(f.touch(MotionEvent.ACTION_DOWN, 300, 200));
        assertTrue(f.touch(MotionEvent.ACTION_UP, 300, 200));
        assertEquals(300, f.view.mouseX);
        assertEquals(200, f.view.mouseY);
    }

    @Test
    public void dragMovesTheCursorByTheFingersStep() {
        InputFixture f = new InputFixture();
        Recorder r = new Recorder();
        f.view.setTouchCallbackListener(r);
        int startX = f.view.mouseX;
        int startY = f.view.mouseY;
        f.touch(MotionEvent.ACTION_DOWN, 500, 500);
        f.touch(MotionEvent.ACTION_MOVE, 550, 500);
        f.touch(MotionEvent.ACTION_MOVE, 600, 520);
        f.touch(MotionEvent.ACTION_UP, 600, 520);
        assertEquals(List.of("drag 550,500", "drag 600,520"), r.calls);
        // 100 px right and 20 px down at touch speed 0.8, from where the cursor was.
        assertEquals(startX + 80, f.view.mouseX);
        assertEquals(startY + 16, f.view.mouseY);
    }

    /** Two fingers put down at y 400, moved to y and lifted there. */
    static void twoFingerDrag(InputFixture f, float y) {
        f.touch(MotionEvent.ACTION_DOWN, 400, 400);
        f.touch2(MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 400, 400, 600, 400);
        f.touch2(MotionEvent.ACTION_MOVE, 400, y, 600, y);
        f.touch2(MotionEvent.ACTION_POINTER_UP | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 400, y, 600, y);
        f.touch(MotionEvent.ACTION_UP, 400, y);
    }

    @Test
    public void twoFingerDragScrollsTheWheel() {
        InputFixture f = new InputFixture();
        Recorder r = new Recorder();
        f.view.setTouchCallbackListener(r);
        twoFingerDrag(f, 300);
        assertEquals(List.of("scroll up"), r.calls);
        InputFixture.idle(200);
        r.calls.clear();
        twoFingerDrag(f, 500);
        assertEquals(List.of("scroll down"), r.calls);
    }

    @Test
    public void twoFingerTapClicksTheRightButton() {
        InputFixture f = new InputFixture();
        Recorder r = new Recorder();
        f.view.setTouchCallbackListener(r);
        f.touch(MotionEvent.ACTION_DOWN, 400, 400);
        f.touch2(MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 400, 400, 600, 400);
        f.touch2(MotionEvent.ACTION_POINTER_UP | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 400, 400, 600, 400);
        f.touch(MotionEvent.ACTION_UP, 400, 400);
        assertEquals(List.of("right true", "right false"), r.calls);
    }

    @Test
    public void longPressHoldsTheLeftButton() {
        InputFixture f = new InputFixture();
        Recorder r = new Recorder();
        f.view.setTouchCallbackListener(r);
        f.touch(MotionEvent.ACTION_DOWN, 300, 300);
        InputFixture.idle(450);
        assertEquals(List.of("press 300,300 true"), r.calls);
    }

    @Test
    public void touchBeforeTheViewIsReadyIsLeftAlone() {
        InputFixture f = new InputFixture();
        f.view.initialized = false;
        Recorder r = new Recorder();
        f.view.setTouchCallbackListener(r);
        long now = android.os.SystemClock.uptimeMillis();
        MotionEvent down = MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 300, 200, 0);
        assertFalse(f.view.dealTouchEvent(down, false));
        assertTrue(r.calls.isEmpty());
    }

    @Test
    public void theRemotesCursorIsDrawnOverTheStream() {
        InputFixture f = new InputFixture();
        f.view.initMouseView();
        android.graphics.Bitmap arrow = android.graphics.Bitmap.createBitmap(16, 16, android.graphics.Bitmap.Config.ARGB_8888);
        // A cursor frame from the remote, as ConnectionListener hands it on.
        f.view.showMouseImageBitmap(arrow, 0, 0, true, true, false);
        assertEquals(android.view.View.VISIBLE, f.view.mouseImage.getVisibility());
        assertTrue(f.view.mouseImage.getDrawable() != null);
        // The user's mouse size redraws it, still shown.
        com.zalbero.sdk.cn.config.AppConfig.mouseScale = 3f;
        f.view.resetMouseBitmap();
        assertEquals(android.view.View.VISIBLE, f.view.mouseImage.getVisibility());
        assertEquals(48, f.view.mouseImage.getDrawable().getIntrinsicWidth());
    }

    @Test
    public void theVirtualMouseMovesUnderTheFinger() {
        InputFixture f = new InputFixture();
        com.zalbero.sdk.cn.view.event.BaseMouseView mouse = new com.zalbero.sdk.cn.view.event.BaseMouseView(f.activity) { };
        f.view.addView(mouse, new android.widget.FrameLayout.LayoutParams(100, 100));
        InputFixture.idle(50);
        List<String> moves = new ArrayList<>();
        mouse.setOnMoveListener((x, y) -> moves.add((int) x + "," + (int) y));
        long now = android.os.SystemClock.uptimeMillis();
        mouse.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 50, 50, 0));
        mouse.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_MOVE, 350, 250, 0));
        assertEquals(300f, mouse.getX(), 0f);
        assertEquals(200f, mouse.getY(), 0f);
        assertEquals(List.of("0,0", "300,200"), moves);
    }

    @Test
    public void pinchZoomsTheStreamAndADragThenPansIt() {
        InputFixture f = new InputFixture();
        f.touch(MotionEvent.ACTION_DOWN, 800, 500);
        f.touch2(MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 800, 500, 1000, 500);
        // The fingers spread sideways from 200 px to 600 px apart, 100 px a step around x 900.
        // The first step starts the pinch and the second arms it; the last two zoom by 500/400
        // and 600/500.
        for (int step = 1; step <= 4; step++) {
            f.touch2(MotionEvent.ACTION_MOVE, 800 - 50 * step, 500, 1000 + 50 * step, 500);
        }
        f.touch2(MotionEvent.ACTION_POINTER_UP | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 600, 500, 1200, 500);
        f.touch(MotionEvent.ACTION_UP, 600, 500);
        float scale = com.zalbero.sdk.cn.config.MouseVisibilityConfig.scale;
        assertEquals(1.5f, scale, 0.01f);
        android.view.ViewGroup.MarginLayoutParams params = (android.view.ViewGroup.MarginLayoutParams) f.streamView.getLayoutParams();
        assertEquals((int) (1920 * scale), params.width);
        // The point under the pinch stays where it was.
        assertEquals(-(int) (900 * scale - 900), params.leftMargin, 2);

        // In touch mode a drag on the zoomed stream pans it.
        com.zalbero.sdk.cn.config.AppConfig.touchMode = true;
        int left = params.leftMargin;
        f.touch(MotionEvent.ACTION_DOWN, 500, 500);
        f.touch(MotionEvent.ACTION_MOVE, 600, 500);
        f.touch(MotionEvent.ACTION_UP, 600, 500);
        assertEquals(left + 100, ((android.view.ViewGroup.MarginLayoutParams) f.streamView.getLayoutParams()).leftMargin);
        assertEquals(-(left + 100), com.zalbero.sdk.cn.config.MouseVisibilityConfig.scaleOffset.x);
    }
}
