package media;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;

import com.alibaba.fastjson.JSON;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.webrtc.PeerConnection;
import org.webrtc.ScreenCapturerAndroid;
import org.webrtc.SessionDescription;
import org.webrtc.b_2;

import java.util.ArrayList;
import java.util.List;

import app.rtc.model.RtcConfig;
import app.webrtc.WebrtcManager;
import capture.ScreenRecorder;
import rtc.ServiceBridge;
import rtc2.SignalingMessage;
import rtc2.WebRtcEngine;

/**
 * Screen sharing over WebRTC as the app sets it up (MyApp hands WebrtcManager its ServiceBridge):
 * a session sends its offer and ICE candidates through the session's callback and takes the
 * remote peer's answer and candidates from broadcasts.
 */
@RunWith(RobolectricTestRunner.class)
public class WebRtcSessionTest {
    final List<String> signals = new ArrayList<>();

    @After
    public void tearDown() {
        RtcConfig.turnServers = null;
    }

    @Test
    public void sessionExchangesOfferAnswerAndCandidates() {
        Application app = RuntimeEnvironment.getApplication();
        WebrtcManager manager = WebrtcManager.getInstance();
        ServiceBridge bridge = (ServiceBridge) manager.getIWebrtcCallback();
        // A broadcast before any session is dropped.
        manager.dispatchEvent("answer", app, new Intent().putExtra("data", "v=0"));
        assertNull(bridge.engine);

        RtcConfig.turnServers = "turn:turn.example:3478@user:secret";
        manager.dispatchSignal(new ScreenRecorder(app, new Intent()), (type, data) -> signals.add(type + " " + data));
        assertEquals(signals.toString(), 2, signals.size());
        // The offer carries the shared screen's video, and comes before the candidate.
        assertTrue(signals.get(0), signals.get(0).startsWith("offer v=0"));
        assertTrue(signals.get(0), signals.get(0).contains("m=video"));
        SignalingMessage candidate = JSON.parseObject(signals.get(1).substring("candidate ".length()), SignalingMessage.class);
        assertEquals("candidate", candidate.type);
        assertEquals("0", candidate.candidate.sdpMid);
        assertTrue(candidate.candidate.sdp, candidate.candidate.sdp.startsWith("candidate:"));

        PeerConnection connection = bridge.peerConnection;
        assertEquals(SessionDescription.Type.OFFER, connection.localDescription.type);
        PeerConnection.IceServer turn = connection.configuration.iceServers.get(0);
        assertEquals(List.of("turn:turn.example:3478", "user", "secret"), List.of(turn.uri, turn.username, turn.password));
        ScreenCapturerAndroid capturer = (ScreenCapturerAndroid) bridge.engine.capturer;
        assertTrue(capturer.capturing);
        assertEquals(app.getResources().getDisplayMetrics().widthPixels, capturer.width);

        manager.dispatchEvent("answer", app, new Intent().putExtra("data", "v=0 remote"));
        assertEquals(SessionDescription.Type.ANSWER, connection.remoteDescription.type);
        assertEquals("v=0 remote", connection.remoteDescription.description);
        SignalingMessage remote = JSON.parseObject(signals.get(1).substring("candidate ".length()), SignalingMessage.class);
        remote.candidate.sdp = "candidate:2 1 udp 1 10.0.0.2 40000 typ host";
        manager.dispatchEvent("candidate", app, new Intent().putExtra("data", JSON.toJSONString(remote)));
        assertEquals(1, connection.remoteCandidates.size());
        assertEquals("candidate:2 1 udp 1 10.0.0.2 40000 typ host", connection.remoteCandidates.get(0).sdp);
    }

    @Test
    public void onlyWellFormedTurnServersAreUsed() {
        // "uri@user:password" entries joined by '|'; one without '@', one without ':' after it.
        RtcConfig.turnServers = "turn:a:3478@u1:p1|stun:b:3478|turn:c:3478@nopassword|turn:d:3478@u2:p2|";
        WebRtcEngine engine = new WebRtcEngine(RuntimeEnvironment.getApplication(), b_2.create(), null);
        List<String> uris = new ArrayList<>();
        for (Object server : engine.iceServers) {
            uris.add(((PeerConnection.IceServer) server).uri);
        }
        assertEquals(List.of("turn:a:3478", "turn:d:3478"), uris);
    }
}
