package video.codec;

import static org.robolectric.Shadows.shadowOf;

import android.graphics.PixelFormat;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;

/**
 * Plays the window system for the surface views of a laid-out view tree, which Robolectric never
 * gives a surface: each view's holder callbacks are told that a live surface was created and sized.
 */
public final class StreamSurfaces {

    public static void create(View view) {
        if (view instanceof SurfaceView) {
            SurfaceView surfaceView = (SurfaceView) view;
            SurfaceHolder live = TestDecoders.surfaceHolder();
            for (SurfaceHolder.Callback callback
                    : new ArrayList<>(shadowOf(surfaceView).getFakeSurfaceHolder().getCallbacks())) {
                callback.surfaceCreated(live);
                callback.surfaceChanged(live, PixelFormat.RGBA_8888, view.getWidth(), view.getHeight());
            }
        } else if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                create(group.getChildAt(i));
            }
        }
    }

    private StreamSurfaces() {
    }
}
