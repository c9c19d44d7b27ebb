/*
 * Serializable holder for the remote device's platform type, defaulting to PlatformType.WIN, and a
 * flag that defaults to false; the public fields and their getters and setters read and write the
 * same values.
 */
package app.config;

import com.zalbero.sdk.cn.config.PlatformType;

import java.io.Serializable;

public class DeviceConfig implements Serializable {

    public PlatformType serverType = PlatformType.WIN;

    public boolean androidIsDesktop = false;

    public boolean isAndroidDesktop() {
        return androidIsDesktop;
    }

    public PlatformType getServerType() {
        return serverType;
    }

    public void setAndroidIsDesktop(boolean androidIsDesktop) {
        this.androidIsDesktop = androidIsDesktop;
    }

    public void setServerType(PlatformType serverType) {
        this.serverType = serverType;
    }
}
