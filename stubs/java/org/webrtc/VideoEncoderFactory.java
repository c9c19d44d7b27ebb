// Stand-in for WebRTC's VideoEncoderFactory (WebRTC's native engine can't load here).
package org.webrtc;

public interface VideoEncoderFactory {
}
