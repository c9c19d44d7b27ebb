// Stand-in for WebRTC's SurfaceViewRenderer (WebRTC's native engine can't load here); e() and h()
// are the obfuscated clearImage() and release(), as the callers use them.
package org.webrtc;

public class SurfaceViewRenderer {
    public void e() {
    }

    public void h() {
    }
}
