package events;

/**
 * The one event posted on the greenrobot default bus. code says what happened; value, payload
 * and port carry its data where the code needs them.
 */
public class MessageEvent {
    public int code;
    public int value;
    public Object payload;
    public int port;

    public MessageEvent() {
    }

    public MessageEvent(int code, int value, Object payload) {
        this.code = code;
        this.value = value;
        this.payload = payload;
    }
}
