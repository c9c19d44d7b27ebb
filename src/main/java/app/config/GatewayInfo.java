/*
 * Serializable host and port pair; both fields are public, so the getters and setters are only one
 * way to reach them, and port stays 0 until set.
 */
package app.config;

import java.io.Serializable;

public class GatewayInfo implements Serializable {

    /**
     * 网关host
     */
    public String host;

    /**
     * 网关port
     */
    public int port;

    public String getHost() {
        return host;
    }

    public int getPort() {
        return port;
    }

    public void setHost(String host) {
        this.host = host;
    }

    public void setPort(int port) {
        this.port = port;
    }
}
