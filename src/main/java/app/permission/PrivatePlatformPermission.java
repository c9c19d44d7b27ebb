/*
 * Permission variant with fixed answers: connect mode 3, always privileged, a fixed locale, and
 * applyPermissions that only sets the hotkey link flag without reading the map or calling super.
 */
package app.permission;

import java.util.Locale;
import java.util.Map;

import app.desktop.HotkeySettings;

public class PrivatePlatformPermission extends BasePlatformPermission {

    public final String permissionName = "SampleVendorPrivate";

    @Override
    public int getConnectMode() {
        return 3;
    }

    @Override
    public void applyPermissions(Map value) {
        HotkeySettings.isLinkActive = true;
    }

    @Override
    public boolean isPrivilegedUser() {
        return true;
    }

    @Override
    public Locale getLocale() {
        return new Locale("pri");
    }
}
