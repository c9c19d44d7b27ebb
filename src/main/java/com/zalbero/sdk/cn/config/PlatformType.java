package com.zalbero.sdk.cn.config;

/**
 * The remote device's operating system. The declaration order is part of the contract: the
 * ordinal travels in Intent extras (ShortcutKeySettingsActivity, ShortcutsAddActivity) and
 * matches Flutter's typeIndex 0..3.
 */
public enum PlatformType {
    WIN(0),
    ANDROID(1),
    MAC(2),
    IOS(3);

    // Sent to the native startConnection as the server type.
    public final int val;

    PlatformType(int val) {
        this.val = val;
    }
}
