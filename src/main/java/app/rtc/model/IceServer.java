package app.rtc.model;

import java.io.Serializable;

/**
 * One ICE server entry: its address plus the account and password used with it.
 */
public class IceServer implements Serializable {
    public String account;
    public String password;
    public String address;
}
