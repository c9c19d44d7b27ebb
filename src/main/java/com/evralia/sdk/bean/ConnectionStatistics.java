/*
 * Mutable holder for one connection's device code, frame counts, latency figures, running time and
 * disconnect count. Every numeric field starts at 0 and deviceCode starts empty, so a no-arg
 * instance reports zeros rather than nulls. Callers either fill it field by field through the
 * setters or pass all seven numbers to the full constructor. The device code is set only through
 * its setter.
 */
package com.evralia.sdk.bean;

import androidx.annotation.Keep;

@Keep
public class ConnectionStatistics {

    /**
     * Starts as the empty string, so getDeviceCode returns non-null until setDeviceCode is given
     * null; the full constructor leaves it untouched.
     */
    private String deviceCode="";
    private int totalVideoFrameCount = 0;
    private int totalDecodedFrameCount = 0;
    private int averageLatency = 0;
    private int maxLatency = 0;
    private int minLatency = 0;
    private int runningTime = 0;
    private int disconnectNum = 0;



    public ConnectionStatistics() {}

    public int getAverageLatency() {
        return averageLatency;
    }

    public String getDeviceCode() {
        return deviceCode;
    }

    public int getDisconnectNum() {
        return disconnectNum;
    }

    public int getMaxLatency() {
        return maxLatency;
    }

    public int getMinLatency() {
        return minLatency;
    }

    public int getRunningTime() {
        return runningTime;
    }

    public int getTotalDecodedFrameCount() {
        return totalDecodedFrameCount;
    }

    public int getTotalVideoFrameCount() {
        return totalVideoFrameCount;
    }

    public void setAverageLatency(int averageLatency) {
        this.averageLatency = averageLatency;
    }

    public void setDeviceCode(String deviceCode) {
        this.deviceCode = deviceCode;
    }

    public void setDisconnectNum(int disconnectNum) {
        this.disconnectNum = disconnectNum;
    }

    public void setMaxLatency(int maxLatency) {
        this.maxLatency = maxLatency;
    }

    public void setMinLatency(int minLatency) {
        this.minLatency = minLatency;
    }

    public void setRunningTime(int runningTime) {
        this.runningTime = runningTime;
    }

    public void setTotalDecodedFrameCount(int totalDecodedFrameCount) {
        this.totalDecodedFrameCount = totalDecodedFrameCount;
    }

    public void setTotalVideoFrameCount(int totalVideoFrameCount) {
        this.totalVideoFrameCount = totalVideoFrameCount;
    }

    /**
     * deviceCode is left out of this text, so two objects that differ only in device code print
     * identically.
     */
    @Override
    public String toString() {
        return "ConnectionStatistics{" +
                "totalVideoFrameCount=" + totalVideoFrameCount +
                ", totalDecodedFrameCount=" + totalDecodedFrameCount +
                ", averageLatency=" + averageLatency +
                ", maxLatency=" + maxLatency +
                ", minLatency=" + minLatency +
                ", runningTime=" + runningTime +
                ", disconnectNum=" + disconnectNum +
                '}';
    }

    /**
     * All seven parameters are ints, so their order is not type-checked; swapping maxLatency and
     * minLatency, for example, compiles without complaint and silently stores each in the other's
     * field.
     */
    public ConnectionStatistics(int totalVideoFrameCount, int totalDecodedFrameCount,
                                int averageLatency, int maxLatency,
                                int minLatency, int runningTime, int disconnectNum) {
        this.totalVideoFrameCount = totalVideoFrameCount;
        this.totalDecodedFrameCount = totalDecodedFrameCount;
        this.averageLatency = averageLatency;
        this.maxLatency = maxLatency;
        this.minLatency = minLatency;
        this.runningTime = runningTime;
        this.disconnectNum = disconnectNum;
    }
}
