package rtc;

import android.content.Context;
import android.content.Intent;
import android.util.DisplayMetrics;

import com.alibaba.fastjson.JSON;

import org.webrtc.PeerConnection;
import org.webrtc.SessionDescription;
import org.webrtc.b_2;
import org.webrtc.s_2;

import app.log.Logger;
import app.rtc.model.RtcConfig;
import app.webrtc.CaptureCallback;
import app.webrtc.WebrtcCallback;
import capture.ScreenRecorder;
import connection.ConnectionHelper;
import rtc2.ChannelObserver;
import rtc2.SdpObserverAdapter;
import rtc2.SignalingMessage;
import rtc2.WebRtcEngine;

/**
 * Runs the WebRTC side of screen sharing for WebrtcManager: a session shares the recorded screen
 * and sends its offer and ICE candidates through the session's CaptureCallback; the remote peer's
 * answer and candidates come back as broadcasts.
 */
public class ServiceBridge implements WebrtcCallback {
    public static final String TAG = "ServiceBridge";
    public WebRtcEngine engine;
    public PeerConnection peerConnection;

    @Override
    public void onSession(ScreenRecorder recorder, CaptureCallback callback) {
        DisplayMetrics metrics = recorder.context.getResources().getDisplayMetrics();
        RtcConfig.screenWidth = metrics.widthPixels;
        RtcConfig.screenHeight = metrics.heightPixels;
        b_2 eglBase = b_2.create();
        engine = new WebRtcEngine(recorder.context, eglBase, s_2.create("ScreenCapture", eglBase.getEglBaseContext()));
        ConnectionHelper connection = new ConnectionHelper(callback);
        engine.setConnectUtil(connection);
        peerConnection = engine.createPeerConnection(recorder.projectionData, new ChannelObserver() {});
        engine.createOffer(new SdpLogger() {
            @Override
            public void onCreateSuccess(SessionDescription offer) {
                super.onCreateSuccess(offer);
                // The offer goes out before the local description is set, so it reaches the
                // remote peer ahead of the candidates that setting it gathers.
                connection.sendOffer(offer);
                peerConnection.setLocalDescription(this, offer);
            }
        });
    }

    /**
     * endPoint names what the remote peer sent, in the intent's extra "data": "answer" with its
     * SDP text, or "candidate" with a SignalingMessage as JSON. Anything else, or a broadcast
     * before a session, is ignored.
     */
    @Override
    public void onBroadcast(String endPoint, Context context, Intent param) {
        if (engine == null) {
            return;
        }
        String data = param.getStringExtra("data");
        if ("answer".equals(endPoint)) {
            engine.setRemoteAnswer(new SdpLogger(), data);
        } else if ("candidate".equals(endPoint)) {
            engine.addIceCandidate(JSON.parseObject(data, SignalingMessage.class));
        }
    }

    /** Logs each step of a session description. */
    public static class SdpLogger extends SdpObserverAdapter {
        @Override
        public void onCreateSuccess(SessionDescription sdp) {
            Logger.info(TAG, "created " + sdp.type);
        }

        @Override
        public void onSetSuccess() {
            Logger.info(TAG, "description set");
        }

        @Override
        public void onCreateFailure(String error) {
            Logger.error(TAG, "create failed: " + error);
        }

        @Override
        public void onSetFailure(String error) {
            Logger.error(TAG, "set failed: " + error);
        }
    }
}
