/*
 * Serializable description of a stream endpoint: an address, a port defaulting to 10000, an
 * authentication string and a connection type defaulting to 0, each reachable by public field or
 * accessor.
 */
package app.config;

import java.io.Serializable;

/**
 * ip and auth are null until set, while port and connectType start with their defaults.
 */
public class StreamInfo implements Serializable {

    // 流媒体 ip
    public String ip;
    // 流媒体 端口
    public int port = 10000;
    // 流媒体鉴权
    public String auth;
    // 流媒体连接方式
    public int connectType = 0;

    public int getConnectType() {
        return connectType;
    }

    public String getAuth() {
        return auth;
    }

    public String getIp() {
        return ip;
    }

    public int getPort() {
        return port;
    }

    public void setAuth(String auth) {
        this.auth = auth;
    }

    public void setConnectType(int connectType) {
        this.connectType = connectType;
    }

    public void setIp(String ip) {
        this.ip = ip;
    }

    public void setPort(int port) {
        this.port = port;
    }
}
