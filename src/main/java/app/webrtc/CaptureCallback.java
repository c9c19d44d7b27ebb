package app.webrtc;

/**
 * Carries a screen-sharing session's signals to the remote peer: type "offer" with the SDP text,
 * or "candidate" with a rtc2.SignalingMessage as JSON.
 */
public interface CaptureCallback {
    void onSignal(String type, String data);
}
