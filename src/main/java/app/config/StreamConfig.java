/*
 * Serializable set of video-stream settings with defaults applied at construction: hardware
 * decoding on, 60 fps, bitrate 10000, and automatic bitrate, H.265, audio sending and speed test
 * off, with protocol 0 and a 0 by 0 video size. The fields are public, so the accessors below are
 * one of two ways to reach them.
 */
package app.config;

import java.io.Serializable;

public class StreamConfig implements Serializable {
    /**
     * Has a setter but no getter in this class, so reads go through the field itself.
     */
    public boolean hardDecode = true;
    public int fps = 60;
    /**
     * Both bounds stay 0 until set, and nothing in this class checks that min is below max or that
     * bitrate lies between them.
     */
    public int minBitValue;
    public int maxBitValue;
    public int bitrate = 10000;
    public boolean autoBitrate = false;
    public boolean useH265 = false;
    public int connectProtocol = 0;
    public boolean sendAudio = false;
    public boolean testSpeed = false;
    /**
     * Width and height default to 0 and are stored exactly as given, with no range check.
     */
    public int vedioWidth = 0;
    public int vedioHeight = 0;

    public boolean isAutoBitrate() {
        return autoBitrate;
    }

    public boolean isSendAudio() {
        return sendAudio;
    }

    public boolean isTestSpeed() {
        return testSpeed;
    }

    public boolean isUseH265() {
        return useH265;
    }

    public int getBitrate() {
        return bitrate;
    }

    public int getConnectProtocol() {
        return connectProtocol;
    }

    public int getFps() {
        return fps;
    }

    public int getMaxBitValue() {
        return maxBitValue;
    }

    public int getMinBitValue() {
        return minBitValue;
    }

    public int getVedioHeight() {
        return vedioHeight;
    }

    public int getVedioWidth() {
        return vedioWidth;
    }

    public void setAutoBitrate(boolean autoBitrate) {
        this.autoBitrate = autoBitrate;
    }

    public void setBitrate(int bitrate) {
        this.bitrate = bitrate;
    }

    public void setConnectProtocol(int connectProtocol) {
        this.connectProtocol = connectProtocol;
    }

    public void setFps(int fps) {
        this.fps = fps;
    }

    public void setHardDecode(boolean hardDecode) {
        this.hardDecode = hardDecode;
    }

    public void setMaxBitValue(int maxBitValue) {
        this.maxBitValue = maxBitValue;
    }

    public void setMinBitValue(int minBitValue) {
        this.minBitValue = minBitValue;
    }

    public void setSendAudio(boolean sendAudio) {
        this.sendAudio = sendAudio;
    }

    public void setTestSpeed(boolean testSpeed) {
        this.testSpeed = testSpeed;
    }

    public void setUseH265(boolean useH265) {
        this.useH265 = useH265;
    }

    public void setVedioHeight(int vedioHeight) {
        this.vedioHeight = vedioHeight;
    }

    public void setVedioWidth(int vedioWidth) {
        this.vedioWidth = vedioWidth;
    }
}
