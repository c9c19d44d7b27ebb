/*
 * Callbacks for stream lifecycle, touch down and up in view coordinates, and pause; the recording
 * and stream-info callbacks default to no-ops.
 */
package app.stream;

public interface StreamListener {

    void onStart();
    void onStop();
    void onRelease();

    void onTouchDown(int viewX, int viewY, int pointID);

    void onTouchUp(int viewX, int viewY, int pointID);

    void onPause(boolean pause);

    default void onRecordAudioStart() {
    }

    default void onRecordAudioStop() {
    }

    default void onStreamInfo(int type, int value, int extra) {
    }
}
