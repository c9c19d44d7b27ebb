package app.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.accessibilityservice.AccessibilityService;
import android.accessibilityservice.GestureDescription;
import android.app.Application;
import android.graphics.Path;
import android.graphics.RectF;
import android.view.accessibility.AccessibilityEvent;

import com.server.cn.config.ServiceConfig;

import java.util.List;
import java.util.concurrent.CompletableFuture;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAccessibilityService.GestureDispatch;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class GestureUtilsTest {

    public static class Service extends AccessibilityService {
        @Override
        public void onAccessibilityEvent(AccessibilityEvent event) {
        }

        @Override
        public void onInterrupt() {
        }
    }

    private final Service service = Robolectric.setupService(Service.class);

    @After
    public void tearDown() {
        ServiceConfig.screenHeight = 0;
    }

    private static RectF stroke(GestureDispatch dispatch) {
        RectF bounds = new RectF();
        dispatch.description().getStroke(0).getPath().computeBounds(bounds, true);
        return bounds;
    }

    @Test
    public void swipesStopAtTheScreenEdges() {
        ServiceConfig.screenHeight = 1080;
        GestureUtils.swipeUp(service, 50, 1000);
        GestureUtils.swipeDown(service, 50, 150);
        GestureUtils.swipeDown(service, 50, 500);
        List<GestureDispatch> gestures = shadowOf(service).getGesturesDispatched();
        assertEquals(new RectF(50, 1000, 50, 1080), stroke(gestures.get(0)));
        assertEquals(new RectF(50, 0, 50, 150), stroke(gestures.get(1)));
        assertEquals(new RectF(50, 300, 50, 500), stroke(gestures.get(2)));
        assertEquals(200, gestures.get(2).description().getStroke(0).getDuration());
    }

    @Test
    public void anAsyncGestureEndsWithTheSystemsAnswer() {
        Path path = new Path();
        path.moveTo(10, 10);
        GestureDescription tap = GestureUtils.createGestureBuilder(0, new GestureDescription.StrokeDescription(path, 0, 50)).build();
        CompletableFuture<?> done = GestureUtils.dispatchGestureAsync(service, tap);
        CompletableFuture<?> cancelled = GestureUtils.dispatchGestureAsync(service, tap);
        List<GestureDispatch> gestures = shadowOf(service).getGesturesDispatched();
        gestures.get(0).callback().onCompleted(tap);
        gestures.get(1).callback().onCancelled(tap);
        assertTrue(done.isDone() && !done.isCancelled());
        assertTrue(cancelled.isCancelled());
    }
}
