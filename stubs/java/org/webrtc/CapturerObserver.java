// Stand-in for WebRTC's CapturerObserver (WebRTC's native engine can't load here): where a
// capturer delivers its frames.
package org.webrtc;

public interface CapturerObserver {
}
