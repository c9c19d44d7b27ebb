package menus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.evralia.sdk.view.floation.CustomFloatView;
import com.evralia.sdk.view.floation.ScreenToolLayout;
import com.evralia.sdk.view.menu.OnScreenToolsView;
import com.zalbero.sdk.cn.config.AppConfig;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import app.flutterplugin.ViewIds;
import settings.AppState;

/**
 * The floating screen tools: the default tools of each mode, choosing tools and their
 * transparency in the tools panel, what each tool sends, and dragging with the edge snap.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h400dp-land", shadows = {ShadowStreamNative.class, ShadowProxyNatives.Proxy.class, ShadowProxyNatives.RayFile.class})
public class ScreenToolsTest extends MenusFixture {

    private ScreenToolLayout tools() {
        return activity.getScreenToolView();
    }

    /** The tool ids shown in the six slots, in order. */
    private List<Integer> slots() {
        List<Integer> ids = new ArrayList<>();
        for (CustomFloatView slot : tools().mToolViews) {
            if (slot.getVisibility() == View.VISIBLE) {
                ids.add((Integer) slot.getTag());
            }
        }
        return ids;
    }

    private CustomFloatView slotOf(int toolId) {
        for (CustomFloatView slot : tools().mToolViews) {
            if (slot.getVisibility() == View.VISIBLE && Integer.valueOf(toolId).equals(slot.getTag())) {
                return slot;
            }
        }
        throw new AssertionError("no slot with tool " + toolId);
    }

    @Test
    public void eachModeHasItsDefaultTools() {
        // Pointer mode: keyboard, the network badge, the mouse buttons and the wheel ring.
        assertEquals(List.of(1, 10), slots());
        assertEquals(View.VISIBLE, tools().connectStateView.getVisibility());
        assertEquals(View.VISIBLE, tools().leftMouseView.getVisibility());
        assertEquals(View.VISIBLE, tools().rightMouseView.getVisibility());

        // Touch mode: keyboard, the badge and the virtual mouse.
        activity.onTouchModeClick();
        idle();
        assertEquals(List.of(1, 3), slots());
        assertEquals(View.GONE, tools().leftMouseView.getVisibility());
    }

    @Test
    public void toolsChosenInThePanelAreShownAndRecorded() {
        activity.setScreenToolsVisible(true);
        idle();
        OnScreenToolsView panel = activity.binding.screenToolView;
        assertEquals(View.VISIBLE, panel.getVisibility());
        System.out.println("tools panel: " + texts(panel));
        // Copy (row 5 in pointer mode) and sound (row 8).
        tapRow(panel, 5);
        tapRow(panel, 8);
        assertEquals(List.of(1, 10, 4, 7), slots());
        @SuppressWarnings("unchecked")
        List<Integer> pointerTools = (List<Integer>) lastUserSettings().get("pointerToolData");
        assertEquals(List.of(1, 2, 9, 10, 4, 7), pointerTools);

        // Six is the most: a seventh (paste) is refused.
        tapRow(panel, 6);
        assertEquals(6, AppState.recentItems.size());
        assertFalse(AppState.recentItems.contains(5));

        // Taking the network tool off hides the badge.
        tapRow(panel, 2);
        assertFalse(AppState.recentItems.contains(2));
        assertEquals(View.GONE, tools().connectStateView.getVisibility());

        // The transparency slider: 0 gives the least, 0.3.
        panel.mBinding.backgroundSeekBar.listener.onProgressChanged(0f);
        assertEquals(0.3f, AppState.scale, 0.001f);
        assertEquals(0.3f, tools().getAlpha(), 0.001f);
        assertEquals(0.3, ((Number) lastUserSettings().get("screenToosBackgroundAlpha")).doubleValue(), 0.001);

        byId(panel, ViewIds.close).performClick();
        idle();
        assertEquals(View.GONE, panel.getVisibility());
    }

    @Test
    public void toolsSendTheirInput() {
        tools().leftMouseView.performClick();
        tools().rightMouseView.performClick();
        assertEquals(List.of("RayStreamSendMouseButton(true, 1)", "RayStreamSendMouseButton(false, 1)",
                "RayStreamSendMouseButton(true, 3)", "RayStreamSendMouseButton(false, 3)"),
                ShadowStreamNative.named("RayStreamSendMouseButton"));

        // The wheel ring: a quarter turn scrolls.
        slotOf(10).performClick();
        idle();
        View ring = tools().mBinding.virtualMouseScrollerParent;
        assertEquals(View.VISIBLE, ring.getVisibility());
        draw(tools().mBinding.virtualMouseScroller, 400, 400);
        dragRing(ring);
        assertFalse(ShadowStreamNative.named("RayStreamSendMouseWheel").isEmpty());
        assertEquals(View.GONE, ring.getVisibility());

        // Sound: the tool toggles it and shows the state.
        AppState.recentItems.add(7);
        activity.updateScreenTools(true);
        idle();
        slotOf(7).performClick();
        assertTrue(AppConfig.soundOn);
        assertTrue(dartCalls("functionReport").contains("functionReport [\"device-1\",29]"));

        // Copy goes out as Ctrl+C.
        AppState.recentItems.add(4);
        activity.updateScreenTools(true);
        idle();
        slotOf(4).performClick();
        List<String> keys = awaitNativeNamed("RayStreamSendKeyboard");
        System.out.println("copy: " + keys);
        assertFalse(keys.isEmpty());
    }

    private void dragRing(View ring) {
        long t = SystemClock.uptimeMillis();
        float[][] path = {{200, 20}, {300, 60}, {370, 150}, {380, 200}, {370, 260}};
        ring.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 200, 20, 0));
        for (float[] p : path) {
            ring.dispatchTouchEvent(MotionEvent.obtain(t, t += 16, MotionEvent.ACTION_MOVE, p[0], p[1], 0));
        }
        ring.dispatchTouchEvent(MotionEvent.obtain(t, t + 16, MotionEvent.ACTION_UP, 370, 260, 0));
        idle();
    }

    @Test
    public void toolsDragAndTheMenuSnapsToAnEdge() {
        CustomFloatView menu = tools().menuView;
        float x0 = menu.getX();
        float y0 = menu.getY();
        long t = SystemClock.uptimeMillis();
        float rx = x0 + 20;
        float ry = y0 + 20;
        menu.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, rx, ry, 0));
        for (int i = 1; i <= 10; i++) {
            menu.dispatchTouchEvent(MotionEvent.obtain(t, t + 16 * i, MotionEvent.ACTION_MOVE, rx + 30 * i, ry + 15 * i, 0));
        }
        menu.dispatchTouchEvent(MotionEvent.obtain(t, t + 200, MotionEvent.ACTION_UP, rx + 300, ry + 150, 0));
        idle();
        assertNotEquals(x0, menu.getX(), 1f);
        // A second later it slides to the nearest edge.
        idleFor(2000);
        View parent = (View) menu.getParent();
        float left = menu.getX();
        float top = menu.getY();
        float right = parent.getWidth() - left - menu.getWidth();
        float bottom = parent.getHeight() - top - menu.getHeight();
        System.out.println("menu at " + left + "," + top + " gaps " + right + "," + bottom);
        assertEquals(0f, Math.min(Math.min(left, top), Math.min(right, bottom)), 1f);
    }
}
