package rtc2;

import org.webrtc.PeerConnection;

/**
 * Holds the ChannelObserver for the current connection; WebRtcEngine keeps one instance and
 * replaces the channel observer per connection. The engine's instance handles the connection's
 * events.
 */
public abstract class PeerConnectionObserver implements PeerConnection.Observer {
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
