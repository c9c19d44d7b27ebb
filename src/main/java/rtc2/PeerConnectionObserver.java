package rtc2;

/**
 * Holds the ChannelObserver for the current connection; WebRtcEngine keeps one instance and
 * replaces the channel observer per connection.
 */
public abstract class PeerConnectionObserver {
    public final String tag = "PeerConnectionObserver";
    public ChannelObserver channelObserver;

    public PeerConnectionObserver() {
    }

    public ChannelObserver getChannelObserver() {
        return channelObserver;
    }

    public void setChannelObserver(ChannelObserver channelObserver) {
        this.channelObserver = channelObserver;
    }
}
