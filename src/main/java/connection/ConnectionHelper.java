package connection;

import com.alibaba.fastjson.JSON;

import org.webrtc.IceCandidate;
import org.webrtc.SessionDescription;

import app.webrtc.CaptureCallback;
import rtc2.SignalingMessage;

/**
 * The signalling link of one WebRTC session: hands the local offer and ICE candidates to the
 * session's CaptureCallback.
 */
public class ConnectionHelper {
    public final CaptureCallback callback;

    public ConnectionHelper(CaptureCallback callback) {
        this.callback = callback;
    }

    public void sendOffer(SessionDescription offer) {
        callback.onSignal("offer", offer.description);
    }

    public void sendCandidate(IceCandidate candidate) {
        SignalingMessage message = new SignalingMessage();
        message.type = "candidate";
        message.timestamp = System.currentTimeMillis();
        message.candidate = new SignalingMessage.IceCandidateInfo();
        message.candidate.sdpMid = candidate.sdpMid;
        message.candidate.sdpMLineIndex = candidate.sdpMLineIndex;
        message.candidate.sdp = candidate.sdp;
        callback.onSignal(message.type, JSON.toJSONString(message));
    }
}
