// Stand-in for WebRTC's VideoSource (WebRTC's native engine can't load here).
package org.webrtc;

public class VideoSource {
    private final CapturerObserver capturerObserver = new CapturerObserver() {};

    public CapturerObserver getCapturerObserver() {
        return capturerObserver;
    }
}
