package rtc2;

/**
 * Base type stored by PeerConnectionObserver; it declares no abstract methods of its own.
 */
public abstract class ChannelObserver {
    public String tag = "DateChannelObserver";

    public ChannelObserver() {
    }
}
