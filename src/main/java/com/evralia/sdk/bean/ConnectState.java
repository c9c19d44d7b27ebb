/*
 * Holds the latest ping, frame-rate and network-speed readings as preformatted strings, which are
 * written only through setters and read back only through toString.
 */
package com.evralia.sdk.bean;

public class ConnectState {
    private String mFrameRate;
    private String mNetworkSpeed;
    private String mPingDelay;

    public ConnectState() {
    }

    public void setFrameRate(String frameRate) {
        mFrameRate = frameRate;
    }

    public void setNetworkSpeed(String networkSpeed) {
        mNetworkSpeed = networkSpeed;
    }

    public void setPingDelay(String pingDelay) {
        mPingDelay = pingDelay;
    }

    /**
     * Unset fields print as the text null, so with only ping set to "20ms" the result is
     * {ping=20ms, frame=null, speed=null}.
     */
    @Override
    public String toString() {
        return "{" +
                "ping=" + mPingDelay +
                ", frame=" + mFrameRate +
                ", speed=" + mNetworkSpeed +
                '}';
    }
}
