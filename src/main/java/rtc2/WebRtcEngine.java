package rtc2;

import android.content.Context;
import android.content.Intent;
import android.media.projection.MediaProjection;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

import org.webrtc.IceCandidate;
import org.webrtc.Logging;
import org.webrtc.MediaConstraints;
import org.webrtc.PeerConnection;
import org.webrtc.PeerConnectionFactory;
import org.webrtc.ScreenCapturerAndroid;
import org.webrtc.SdpObserver;
import org.webrtc.SessionDescription;
import org.webrtc.SurfaceViewRenderer;
import org.webrtc.VideoEncoderFactory;
import org.webrtc.VideoSource;
import org.webrtc.VideoTrack;
import org.webrtc.audio.JavaAudioDeviceModule;
import org.webrtc.n_2;
import org.webrtc.s_2;

import app.log.Logger;
import connection.ConnectionHelper;
import pj.x_2;
import app.rtc.model.RtcConfig;

public class WebRtcEngine {
    public Context context;
    public org.webrtc.b_2 observerFactory;
    /**
     * Filled only in the constructor from RtcConfig.turnServers; an empty or null setting leaves
     * it empty.
     */
    public final List iceServers = new ArrayList();
    /**
     * One observer shared by every connection; createPeerConnection overwrites its channel
     * observer each time.
     */
    public final PeerConnectionObserver peerObserver = new PeerConnectionObserver() {
        @Override
        public void onIceCandidate(IceCandidate candidate) {
            // Each gathered candidate goes to the remote peer through the signalling link.
            connectUtil.sendCandidate(candidate);
        }
    };
    public ConnectionHelper connectUtil;

    /**
     * Last size sent to the capturer; starting at 0 means the first updateLocalStream with a
     * nonzero screen size always reconfigures.
     */
    public int width;
    public int height;
    public VideoEncoderFactory encoderFactory;
    public s_2 engineHelper;
    public SurfaceViewRenderer localRenderer;
    public x_2 capturer;
    public PeerConnectionFactory factory;
    public PeerConnection peerConnection;
    public VideoTrack localTrack;


    public WebRtcEngine(Context context, org.webrtc.b_2 observerFactory, s_2 engineHelper) {
        this.context = context;
        this.observerFactory = observerFactory;
        this.engineHelper = engineHelper;
        // RtcConfig.turnServers holds one entry or several joined by '|'; TextUtils.isEmpty also
        // covers null.
        if (!TextUtils.isEmpty(RtcConfig.turnServers)) {
            if (RtcConfig.turnServers.contains("|")) {
                // split takes a regex, so the pipe must be escaped; trailing empty pieces are
                // dropped, and an empty leading piece has no '@' so addIceServer skips it.
                String[] turnServers = RtcConfig.turnServers.split("\\|");
                for (String turnServer : turnServers) addIceServer(turnServer);
            } else {
                addIceServer(RtcConfig.turnServers);
            }
        }
        // initFactory reads context and observerFactory, so it must run after both fields are
        // assigned.
        initFactory();
    }

    public void createOffer(SdpObserver sdpObserver) {
        peerConnection.createOffer(sdpObserver, createMediaConstraints());
    }

    public void setRemoteOffer(SdpObserver sdpObserver, String offer) {
        peerConnection.setRemoteDescription(sdpObserver, new SessionDescription(SessionDescription.Type.OFFER, offer));
    }

    public void setRemoteAnswer(SdpObserver sdpObserver, String answer) {
        peerConnection.setRemoteDescription(sdpObserver, new SessionDescription(SessionDescription.Type.ANSWER, answer));
    }

    public void addIceCandidate(SignalingMessage signalingMessage) {
        peerConnection.addIceCandidate(new IceCandidate(signalingMessage.candidate.sdpMid, signalingMessage.candidate.sdpMLineIndex, signalingMessage.candidate.sdp));
    }

    public void receiveData(byte[] data) {

    }

    public PeerConnection createPeerConnection(Intent intent, ChannelObserver channelObserver) {
        peerObserver.setChannelObserver(channelObserver);
        peerConnection = factory.createPeerConnection(new PeerConnection.RTCConfiguration(iceServers), peerObserver);
        // The intent is the screen-capture grant; the local stream shares that screen.
        capturer = new ScreenCapturerAndroid(intent, new MediaProjection.Callback() {});
        localTrack = null;
        updateLocalStream();
        return peerConnection;
    }

    /**
     * Both receive flags are "true", so the description asks for incoming audio and video whether
     * or not anything local is sent.
     */
    public final MediaConstraints createMediaConstraints() {
        MediaConstraints mediaConstraints = new MediaConstraints();
        ArrayList<MediaConstraints.KeyValuePair> optional = new ArrayList<>();
        optional.add(new MediaConstraints.KeyValuePair("OfferToReceiveAudio", "true"));
        optional.add(new MediaConstraints.KeyValuePair("OfferToReceiveVideo", "true"));
        mediaConstraints.a.addAll(optional);
        return mediaConstraints;
    }

    public void updateLocalStream() {
        try {
            // The capturer is only reconfigured when RtcConfig's screen size differs from the
            // cached one, so repeated calls at the same size leave capture alone; the cache is
            // updated first so the log shows the new size.
            if ((this.width != RtcConfig.screenWidth || this.height != RtcConfig.screenHeight)) {
                this.width = RtcConfig.screenWidth;
                this.height = RtcConfig.screenHeight;
                Logger.info("WebRTCEngine", "视频分辨率改变::");
                capturer.b(width, height, 30);
            }
            Logger.info("WebRTCEngine", "createLocalStream :  width=" + this.width + " height=" + this.height);
            // The stream is made once per connection; later calls only change the capture size above.
            if (localTrack == null) {
                VideoSource videoSource = factory.createVideoSource(true);
                capturer.initialize(engineHelper, context, videoSource.getCapturerObserver());
                capturer.startCapture(width, height, 30);
                localTrack = factory.createVideoTrack("screen", videoSource);
                peerConnection.addTrack(localTrack);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Capturer teardown, helper teardown and renderer release run only together, and only while
     * capturer is set.
     */
    public void stopPreview() {
        Logger.info("WebRTCEngine", "stopPreview start");
        if (capturer != null) {
            // An interrupted c() is only printed; a() and the remaining teardown still run.
            try {
                capturer.c();
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            capturer.a();
            // Clearing capturer makes a second call skip the whole block and only log.
            capturer = null;
            Logger.info("WebRTCEngine", "1111");
            // engineHelper and localRenderer are each optional and skipped when null.
            if (engineHelper != null) {
                engineHelper.t();
            }
            if (localRenderer != null) {
                localRenderer.e();
                localRenderer.h();
            }
        }
        Logger.info("WebRTCEngine", "stopPreview end");
    }

    public void setConnectUtil(ConnectionHelper connectUtil) {
        this.connectUtil = connectUtil;
    }

    /**
     * Expects "uri@username:password": the text before '@' goes to IceServer as the URI, the two
     * parts after it as username and password, e.g. "turn:h:3478@u:p" gives "turn:h:3478", "u",
     * "p". Entries with no '@', or no ':' after it, are dropped; username and password cannot
     * contain ':' or '@'.
     */
    public final void addIceServer(String turnServer) {
        if (turnServer.contains("@")) {
            String[] split = turnServer.split("@");
            if (split[1].contains(":")) {
                String[] ipPort = split[1].split(":");
                PeerConnection.IceServer iceServer = new PeerConnection.IceServer(split[0], ipPort[0], ipPort[1]);
                iceServers.add(iceServer);
            }
        }
    }

    /**
     * PeerConnectionFactory.initialize has to run before the factory builder is used.
     */
    public final PeerConnectionFactory initFactory() {
        PeerConnectionFactory.InitializationOptions.Builder builder = PeerConnectionFactory.InitializationOptions.builder(context.getApplicationContext());
        builder.setInjectableLogger(null, Logging.Severity.LS_NONE);
        PeerConnectionFactory.initialize(builder.createInitializationOptions());

        // Encoder and decoder share observerFactory's EGL context; the encoder is also kept in
        // encoderFactory.
        VideoEncoderFactory videoEncoderFactory = encoderFactory = new n_2(observerFactory.getEglBaseContext(), true, true);
        org.webrtc.a_2 videoDecoderFactory = new org.webrtc.a_2(observerFactory.getEglBaseContext());
        qj.a_2 audioModule = JavaAudioDeviceModule.builder(context).b(8).createAudioDeviceModule();
        return factory = PeerConnectionFactory.builder().setOptions(new PeerConnectionFactory.Options()).setAudioDeviceModule(audioModule).setVideoEncoderFactory(videoEncoderFactory).setVideoDecoderFactory(videoDecoderFactory).createPeerConnectionFactory();
    }
}
