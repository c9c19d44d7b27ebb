package app.rtc.model;

import java.io.Serializable;
import java.util.List;

/**
 * Session settings: a token, the WebRTC host and the list of ICE server entries. The static fields
 * are what WebRtcEngine reads: its TURN servers as "uri@user:pass|..." and the screen size it
 * captures.
 */
public class RtcConfig implements Serializable {

    public String token;
    public String webrtcHost;
    public List<IceServer> iceServers;

    public static String turnServers;
    public static int screenWidth;
    public static int screenHeight;
}
