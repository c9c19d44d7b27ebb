package menus;

import com.module.qjdesktop.nvstream.jni.QdpBigger;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Notes the native calls that the menus, tools and virtual mouse make, and answers the link
 * statistics that the connection badge polls. The library is not loaded here (a JVM loads it for
 * one class loader only, and the tests without shadows load it); the native methods that are not
 * noted do nothing.
 */
@Implements(QdpBigger.class)
public class ShadowStreamNative {
    public static final List<String> calls = Collections.synchronizedList(new ArrayList<>());
    public static int delay = 40;
    public static int speed = 1024 * 1000;

    @Implementation
    protected static void __staticInitializer__() {
    }

    @Implementation
    protected static void sendVideoSettings(int frameRate, int bitrate) {
        calls.add("sendVideoSettings(" + frameRate + ", " + bitrate + ")");
    }

    @Implementation
    protected static void setVedioBitrateRange(int min, int max) {
        calls.add("setVedioBitrateRange(" + min + ", " + max + ")");
    }

    @Implementation
    protected static void setControlDataSwitch(byte[] a, byte[] b, byte[] c, byte[] d) {
        calls.add("setControlDataSwitch(" + Arrays.toString(d) + ")");
    }

    @Implementation
    protected static void setVideoDataSwitch(byte[] data, int length) {
        calls.add("setVideoDataSwitch(" + Arrays.toString(data) + ", " + length + ")");
    }

    @Implementation
    protected static boolean RayStreamSendMouseButton(boolean press, byte button) {
        calls.add("RayStreamSendMouseButton(" + press + ", " + button + ")");
        return true;
    }

    @Implementation
    protected static boolean RayStreamSendMouseWheel(int amount) {
        calls.add("RayStreamSendMouseWheel(" + amount + ")");
        return true;
    }

    @Implementation
    protected static boolean RayStreamSendKeyboard(boolean down, boolean scrollLock, boolean ctrl,
            boolean alt, boolean extended, short vk, boolean numLock, boolean capsLock, boolean scrollLockOn) {
        calls.add("RayStreamSendKeyboard(" + down + ", " + vk + ")");
        return true;
    }

    @Implementation
    protected static int getNetworkDelay() {
        return delay;
    }

    @Implementation
    protected static int getNetworkSpeed() {
        return speed;
    }

    /** The recorded calls that start with this name. */
    public static List<String> named(String name) {
        List<String> found = new ArrayList<>();
        synchronized (calls) {
            for (String call : calls) {
                if (call.startsWith(name + "(")) {
                    found.add(call);
                }
            }
        }
        return found;
    }
}
