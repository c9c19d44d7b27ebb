package com.ray.customkey;

import com.module.qjdesktop.nvstream.jni.QdpBigger;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Notes the native calls that key presses make, in the form the evraliaAll stand-in prints them.
 */
@Implements(QdpBigger.class)
public class ShadowQdpBigger {
    public static final List<String> calls = Collections.synchronizedList(new ArrayList<>());

    @Implementation
    protected static boolean RayStreamSendKeyboard(boolean down, boolean scrollLock, boolean ctrl, boolean alt,
            boolean extended, short vk, boolean numLock, boolean capsLock, boolean scrollLockOn) {
        calls.add("RayStreamSendKeyboard(" + down + ", " + vk + ")");
        return true;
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
    protected static void sendGamePadUpdate(int controllerNumber) {
        calls.add("sendGamePadUpdate(" + controllerNumber + ")");
    }

    @Implementation
    protected static void sendGamePadEvent(int index, int buttons, byte lTrigger, byte rTrigger,
            short lStickX, short lStickY, short rStickX, short rStickY) {
        calls.add("sendGamePadEvent(" + index + ", " + buttons + ", " + lStickX + ", " + lStickY + ", "
                + rStickX + ", " + rStickY + ")");
    }

    @Implementation
    protected static void sendTextData(byte[] data, int length) {
        calls.add("sendTextData(" + new String(data) + ", " + length + ")");
    }
}
