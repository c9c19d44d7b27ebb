package rtc2;

public class SignalingMessage {
    public  String type;
    public  String peerId;
    public long timestamp;
    // ICE候选者信息
    public IceCandidateInfo candidate;
    /**
     * sdpMid, sdpMLineIndex and sdp are the three values WebRtcEngine passes to IceCandidate.
     */
    public static class IceCandidateInfo {
        public String type;
        public String protocol;
        public String sdp;
        public String sdpMid;
        public int sdpMLineIndex;
    }
}
