package com.evralia.sdk.bean;

/**
 * The "permissions" JSON that Flutter sends with a connect or a membership refresh (read with
 * fastjson).
 */
public class PermissionsConfig {
    /** 0 both clipboard directions allowed, 1 and 2 one of them, 3 neither. */
    public int clipPermissions;
    public String watermarkStatus;
    public String watermarkType;
    public String watermarkFile;
    public String watermarkVisibility;
    public String watermarkContentDesc;
    public boolean isPendingUser;
    public boolean isHidePrivacyMode;
    public boolean isHideLockScreen;
    public boolean isHideReboot;
    public boolean isHideShutdown;
    /** A UserMemberPermissionConfig as a JSON string. */
    public String userMemberPermission;
}
