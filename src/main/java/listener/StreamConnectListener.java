package listener;

/** Connection state of the stream, told to the screen that shows it. */
public interface StreamConnectListener {

    void onConnecting();

    /** connected false means the connection failed; flag is the failure code (0 on success). */
    void onStateChanged(boolean connected, int flag);

    void onDisconnected();
}
