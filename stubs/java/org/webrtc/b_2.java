// Stand-in for WebRTC's EglBase under its obfuscated name b_2, as the callers use it (WebRTC's
// native engine can't load here): the shared EGL context of encoders, decoders and capture.
package org.webrtc;

public class b_2 {
    public interface Context {
    }

    private final Context context = new Context() {};

    public static b_2 create() {
        return new b_2();
    }

    public Context getEglBaseContext() {
        return context;
    }
}
