/*
 * Lazily created shared instance that holds one WebrtcCallback. Both dispatch methods forward to
 * that callback and do nothing while it is null.
 */
package app.webrtc;

import android.content.Context;
import android.content.Intent;

import capture.ScreenRecorder;

public class WebrtcManager {
    public static WebrtcManager instance;

    public WebrtcCallback callback;

    public static WebrtcManager getInstance() {
        // The instance is created on first access and then reused for the rest of the process.
        if (instance == null) {
            instance = new WebrtcManager();
        }
        return instance;
    }

    public void dispatchEvent(String endPoint, Context context, Intent param) {
        // Reading the field once into a local keeps the null check and the call on the same
        // object, even if the callback is replaced meanwhile.
        WebrtcCallback current = this.callback;
        if (current != null) {
            current.onBroadcast(endPoint, context, param);
        }
    }

    public void dispatchSignal(ScreenRecorder recorder, CaptureCallback captureCallback) {
        WebrtcCallback current = this.callback;
        if (current != null) {
            current.onSession(recorder, captureCallback);
        }
    }

    public WebrtcCallback getIWebrtcCallback() {
        return callback;
    }

    /**
     * This replaces any previous callback; passing null turns both dispatch methods into no-ops.
     */
    public void setWebrtcCallback(WebrtcCallback callback) {
        this.callback = callback;
    }

}
