// Stand-in for WebRTC's SurfaceTextureHelper under its obfuscated name s_2, as the callers use it
// (WebRTC's native engine can't load here); t() is its dispose().
package org.webrtc;

public class s_2 {
    public static s_2 create(String threadName, b_2.Context sharedContext) {
        return new s_2();
    }

    public void t() {
    }
}
