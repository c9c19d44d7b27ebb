package app.rtc.model;

import java.io.Serializable;
import java.util.List;

/**
 * Session settings: a token, the WebRTC host and the list of ICE server entries.
 */
public class RtcConfig implements Serializable {

    public String token;
    public String webrtcHost;
    public List<IceServer> iceServers;
}
