/*
 * Permission variant that turns the hotkey link flag on, runs the base permission logic and then
 * logs memberType; timeout and standard-member status depend only on whether memberType is 11.
 */
package app.permission;

import java.util.Locale;
import java.util.Map;

import app.desktop.HotkeySettings;
import app.log.Logger;

public class BasePlatformPermission2 extends BasePlatformPermission {
    @Override
    public int getConnectTimeout() {
        // memberType 11 gets the shorter 15000 timeout and every other value gets 20000.
        if (memberType == 11) {
            return 15000;
        }
        return 20000;
    }

    @Override
    public void applyPermissions(Map value) {
        HotkeySettings.isLinkActive = true;
        super.applyPermissions(value);
        Logger.infoArgs("BasePlatformPermission", "memberType = ", memberType);
    }

    @Override
    public boolean isStandardMember() {
        return memberType != 11;
    }

    @Override
    public boolean isPrivilegedUser() {
        return true;
    }

    @Override
    public Locale getLocale() {
        return new Locale("ep");
    }
}
