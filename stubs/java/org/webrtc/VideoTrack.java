// Stand-in for WebRTC's VideoTrack (WebRTC's native engine can't load here).
package org.webrtc;

public class VideoTrack {
    public final String id;
    public final VideoSource source;

    public VideoTrack(String id, VideoSource source) {
        this.id = id;
        this.source = source;
    }
}
