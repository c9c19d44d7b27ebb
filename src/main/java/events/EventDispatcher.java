package events;

import org.greenrobot.eventbus.EventBus;

/**
 * Posts a KeyEvent2 on the default bus; subscribers switch on its code.
 */
public abstract class EventDispatcher {
    public static void sendEvent(int code) {
        sendEventWithArgs(code, 0, null);
    }

    public static void sendEventWithValue(int code, int value) {
        sendEventWithArgs(code, value, null);
    }

    public static void sendEventWithArgs(int code, int value, Object payload) {
        EventBus.getDefault().post(new KeyEvent2(code, value, payload));
    }
}
