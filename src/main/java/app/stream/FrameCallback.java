/*
 * Receives stream start and stop, decoded frames as Bitmaps with display flags, errors with a
 * level, and a flush notice.
 */
package app.stream;

import android.graphics.Bitmap;

public interface FrameCallback {

    public void onStart();

    public void onStop();

    void onFrame(Bitmap bitmap, int transformation, int pixels, boolean cursorVisible, boolean invalidate, boolean hasProp);

    void onError(String msg, int Level);

    /**
     * 缓冲完毕
     */
    void onFlush();
}
