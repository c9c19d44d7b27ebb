// Stand-in for WebRTC's ScreenCapturerAndroid (WebRTC's native engine can't load here): a
// capturer of the screen from a MediaProjection grant. It delivers no frames here.
package org.webrtc;

import android.content.Context;
import android.content.Intent;
import android.media.projection.MediaProjection;

public class ScreenCapturerAndroid implements pj.x_2 {
    public final Intent mediaProjectionPermissionResultData;
    public int width;
    public int height;
    public int framerate;
    public boolean capturing;

    public ScreenCapturerAndroid(Intent mediaProjectionPermissionResultData, MediaProjection.Callback callback) {
        this.mediaProjectionPermissionResultData = mediaProjectionPermissionResultData;
    }

    @Override
    public void initialize(s_2 surfaceTextureHelper, Context context, CapturerObserver capturerObserver) {
    }

    @Override
    public void startCapture(int width, int height, int framerate) {
        b(width, height, framerate);
        capturing = true;
    }

    @Override
    public void b(int width, int height, int framerate) {
        this.width = width;
        this.height = height;
        this.framerate = framerate;
    }

    @Override
    public void c() {
        capturing = false;
    }

    @Override
    public void a() {
    }
}
