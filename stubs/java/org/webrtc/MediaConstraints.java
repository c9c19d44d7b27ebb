// Stand-in for WebRTC's MediaConstraints (WebRTC's native engine can't load here); `a` is the
// obfuscated name of its constraint list, as the callers use it.
package org.webrtc;

import java.util.ArrayList;
import java.util.List;

public class MediaConstraints {
    public final List<KeyValuePair> a = new ArrayList<>();

    public static class KeyValuePair {
        public final String key;
        public final String value;

        public KeyValuePair(String key, String value) {
            this.key = key;
            this.value = value;
        }
    }
}
