package menus;

import com.example.evralia_sdk_flutter.EvraLiaProxy;
import com.example.evralia_sdk_flutter.EvraLiaRayFile;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * The proxy and file-transfer classes without their native library (see ShadowStreamNative): their
 * native methods do nothing.
 */
public final class ShadowProxyNatives {
    private ShadowProxyNatives() {
    }

    @Implements(EvraLiaProxy.class)
    public static class Proxy {
        @Implementation
        protected static void __staticInitializer__() {
        }
    }

    @Implements(EvraLiaRayFile.class)
    public static class RayFile {
        @Implementation
        protected static void __staticInitializer__() {
        }
    }
}
