package com.evralia.sdk.bean;

/**
 * What the user's membership unlocks, parsed from PermissionsConfig.userMemberPermission.
 */
public class UserMemberPermissionConfig {
    public boolean gameMouse3D;
    public boolean gameKeyboard;
    public boolean gameController;
    public boolean multiTouch;
    public boolean antiPeepMode;
    /** 3 is 144 fps, 2 is 60 fps, anything else 30 fps. */
    public int frameRate;
    public int quality;
    public int connectModel;
}
