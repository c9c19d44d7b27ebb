// Stand-in for WebRTC's DefaultVideoEncoderFactory under its obfuscated name n_2, as the callers
// use it (WebRTC's native engine can't load here).
package org.webrtc;

public class n_2 implements VideoEncoderFactory {
    public n_2(b_2.Context eglContext, boolean enableIntelVp8Encoder, boolean enableH264HighProfile) {
    }
}
