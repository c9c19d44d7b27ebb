package app.util;

import android.accessibilityservice.AccessibilityService;
import android.accessibilityservice.GestureDescription;
import android.graphics.Path;
import android.os.Build;

import com.server.cn.config.ServiceConfig;

import java.util.concurrent.CompletableFuture;

public abstract class GestureUtils {

    public static GestureDescription.Builder createGestureBuilder(int display, GestureDescription.StrokeDescription stroke) {
        GestureDescription.Builder builder = new GestureDescription.Builder();
        // setDisplayId exists only from API 30, so on older versions the display argument is
        // ignored.
        if (Build.VERSION.SDK_INT >= 30) {
            builder.setDisplayId(display);
        }
        return builder.addStroke(stroke);
    }

    /**
     * Completes with null when the gesture finishes and is cancelled when the system cancels it. A
     * null handler delivers the callbacks on the main thread.
     */
    public static CompletableFuture dispatchGestureAsync(AccessibilityService service, GestureDescription gesture) {
        CompletableFuture<Void> future = new CompletableFuture<>();
        service.dispatchGesture(gesture, new AccessibilityService.GestureResultCallback() {
            @Override
            public void onCompleted(GestureDescription gestureDescription) {
                future.complete(null);
            }

            @Override
            public void onCancelled(GestureDescription gestureDescription) {
                future.cancel(false);
            }
        }, null);
        return future;
    }

    public static void performPathGesture(AccessibilityService service, Path path) {
        // Each path gesture is a single stroke that starts at once and lasts 200 ms. Its callbacks
        // only call the defaults, so the result is not reported.
        GestureDescription.StrokeDescription stroke = new GestureDescription.StrokeDescription(path, 0L, 200L);
        GestureDescription gestures = new GestureDescription.Builder().addStroke(stroke).build();
        service.dispatchGesture(gestures, new AccessibilityService.GestureResultCallback() {
            @Override
            public void onCompleted(GestureDescription gestureDescription) {
                super.onCompleted(gestureDescription);
            }

            @Override
            public void onCancelled(GestureDescription gestureDescription) {
                super.onCancelled(gestureDescription);
            }
        }, null);
    }

    /**
     * Moves toward smaller y by 200 px and is clamped at 0. For example, start 500 ends at 300 and
     * start 150 ends at 0.
     */
    public static void swipeDown(AccessibilityService service, int x, int start) {
        int delta = 200;
        int end = start - delta;
        if (end <= 0) {
            end = 0;
        }
        Path path = new Path();
        path.moveTo(x, start);
        path.lineTo(x, end);
        performPathGesture(service, path);
    }

    /**
     * Moves toward larger y by 200 px and is clamped to ServiceConfig.screenHeight. For example,
     * start 1000 with height 1080 ends at 1080.
     */
    public static void swipeUp(AccessibilityService service, int x, int start) {
        int delta = 200;
        int end = start + delta;
        if (end >= ServiceConfig.screenHeight) {
            end = ServiceConfig.screenHeight;
        }
        Path path = new Path();
        path.moveTo(x, start);
        path.lineTo(x, end);
        performPathGesture(service, path);
    }
}
