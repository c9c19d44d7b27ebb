package gesture;

import android.content.Context;
import android.view.GestureDetector;
import android.view.MotionEvent;

/**
 * Gesture listener that feeds itself from handleTouchEvent; callers override onDoubleTap.
 */
public class DoubleTapDetector extends GestureDetector.SimpleOnGestureListener {

    public final GestureDetector detector;

    public DoubleTapDetector(Context context) {
        detector = new GestureDetector(context, this);
    }

    public boolean handleTouchEvent(MotionEvent event) {
        return detector.onTouchEvent(event);
    }
}
