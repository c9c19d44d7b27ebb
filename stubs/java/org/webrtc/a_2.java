// Stand-in for WebRTC's DefaultVideoDecoderFactory under its obfuscated name a_2, as the callers
// use it (WebRTC's native engine can't load here).
package org.webrtc;

public class a_2 {
    public a_2(b_2.Context eglContext) {
    }
}
