// Stand-in for WebRTC's JavaAudioDeviceModule (WebRTC's native engine can't load here); b(int) is
// its builder's obfuscated setAudioSource, as the callers use it.
package org.webrtc.audio;

import android.content.Context;

public class JavaAudioDeviceModule implements qj.a_2 {
    public final int audioSource;

    private JavaAudioDeviceModule(int audioSource) {
        this.audioSource = audioSource;
    }

    public static Builder builder(Context context) {
        return new Builder();
    }

    public static class Builder {
        private int audioSource;

        public Builder b(int audioSource) {
            this.audioSource = audioSource;
            return this;
        }

        public qj.a_2 createAudioDeviceModule() {
            return new JavaAudioDeviceModule(audioSource);
        }
    }
}
