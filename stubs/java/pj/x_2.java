// Stand-in for WebRTC's VideoCapturer under its obfuscated name pj.x_2, as the callers use it
// (WebRTC's native engine can't load here): b is changeCaptureFormat, c stopCapture, a dispose.
package pj;

import android.content.Context;

import org.webrtc.CapturerObserver;
import org.webrtc.s_2;

public interface x_2 {
    void initialize(s_2 surfaceTextureHelper, Context context, CapturerObserver capturerObserver);

    void startCapture(int width, int height, int framerate);

    void b(int width, int height, int framerate);

    void c() throws InterruptedException;

    void a();
}
