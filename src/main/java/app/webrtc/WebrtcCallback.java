/*
 * Callback that receives screen capture sessions and broadcasts carrying an endpoint, a context
 * and an intent.
 */
package app.webrtc;

import android.content.Context;
import android.content.Intent;

import capture.ScreenRecorder;

public interface WebrtcCallback {

    void onSession(ScreenRecorder recorder, CaptureCallback callback);

    void onBroadcast(String endPoint, Context context, Intent param);

}
