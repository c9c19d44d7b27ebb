package events;

import org.greenrobot.eventbus.EventBus;

/**
 * Posts a MessageEvent on the default bus; subscribers switch on its code.
 */
public abstract class EventDispatcher {
    public static void sendEvent(int code) {
        sendEventWithArgs(code, 0, null);
    }

    public static void sendEventWithValue(int code, int value) {
        sendEventWithArgs(code, value, null);
    }

    public static void sendEventWithArgs(int code, int value, Object payload) {
        EventBus.getDefault().post(new MessageEvent(code, value, payload));
    }
}
