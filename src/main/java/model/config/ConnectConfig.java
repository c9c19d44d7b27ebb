/*
 * Serializable holder for one connection's settings: server address and port, a gateway TCP
 * endpoint, an authentication mode with two data strings, audio and video stream ports, and video
 * size, frame rate and bitrate. It also carries further options with defaults, and toString prints
 * every field under the label ConnectBean.
 */
package model.config;

import java.io.Serializable;

public class ConnectConfig implements Serializable {
    //地址
    public String server_adress;
    //地址端口
    public int server_port;
    public String gateway_tcp;
    public int gateway_tcp_port;
    public int authenticate_mode;
    public String authenticate_data1;
    public String authenticate_data2;
    //视频端口
    public int videoStreamPort;
    //音频端口
    public int audioStreamPort;
    public int width;
    public int height;
    public int fps;
    public int bitrate;
    /**
     * Stored as a char, so toString prints it as a character rather than a number; the default is
     * the zero character.
     */
    public char network_switched = 0;
    public long expireKey = 0;
    /**
     * These fields keep their defaults until set; internalData starts as an empty string rather
     * than null.
     */
    public int packetSize = 1392;
    public int audioConfiguration = 0;
    public boolean isEvraLia = false;
    public String internalData = "";

    //声道数
    public int audioCount = 2;

    @Override
    public String toString() {
        return "ConnectBean{" +
                "server_adress='" + server_adress + '\'' +
                ", server_port=" + server_port +
                ", gateway_tcp='" + gateway_tcp + '\'' +
                ", gateway_tcp_port=" + gateway_tcp_port +
                ", authenticate_mode=" + authenticate_mode +
                ", authenticate_data1='" + authenticate_data1 + '\'' +
                ", authenticate_data2='" + authenticate_data2 + '\'' +
                ", videoStreamPort=" + videoStreamPort +
                ", audioStreamPort=" + audioStreamPort +
                ", width=" + width +
                ", height=" + height +
                ", fps=" + fps +
                ", bitrate=" + bitrate +
                ", network_switched=" + network_switched +
                ", expireKey=" + expireKey +
                ", packetSize=" + packetSize +
                ", audioConfiguration=" + audioConfiguration +
                ", isEvraLia=" + isEvraLia +
                ", internalData='" + internalData + '\'' +
                ", audioCount=" + audioCount +
                '}';
    }
}
