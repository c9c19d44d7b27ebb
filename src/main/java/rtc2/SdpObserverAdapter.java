package rtc2;

import org.webrtc.SdpObserver;

/**
 * Leaves every SdpObserver callback to concrete subclasses and only adds a public tag.
 */
public abstract class SdpObserverAdapter implements SdpObserver {
    public String tag = "MySdpObserver";

    public SdpObserverAdapter() {

    }
}
