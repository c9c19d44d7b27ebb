package settings;

/**
 * Numeric permission type codes; each PERMISSION_TYPE_ field's value equals the number in its
 * name, and the codes are not contiguous.
 */
public abstract class PermissionType {
    public static int PERMISSION_TYPE_4 = 4;
    public static int PERMISSION_TYPE_6 = 6;
    public static int PERMISSION_TYPE_7 = 7;
    public static int PERMISSION_TYPE_10 = 10;
    public static int PERMISSION_TYPE_11 = 11;
    public static int PERMISSION_TYPE_17 = 17;
    public static int PERMISSION_TYPE_18 = 18;
    public static int PERMISSION_TYPE_22 = 22;
    public static int PERMISSION_TYPE_23 = 23;
    public static int PERMISSION_TYPE_24 = 24;
    public static int PERMISSION_TYPE_25 = 25;
    public static int PERMISSION_TYPE_26 = 26;
    public static int PERMISSION_TYPE_27 = 27;
    public static int PERMISSION_TYPE_28 = 28;
    public static int PERMISSION_TYPE_29 = 29;
    public static int PERMISSION_TYPE_43 = 43;
    public static int PERMISSION_TYPE_45 = 45;
    public static int PERMISSION_TYPE_46 = 46;
    // Usage codes reported by the game settings panel and the screen tools; each is the code the
    // menu popup reports for the same choice.
    public static int FPS_30 = 17;
    public static int FPS_60 = 6;
    public static int FPS_144 = 7;
    public static int QUALITY_SMOOTH = 10;
    public static int QUALITY_HD = 18;
    public static int QUALITY_ULTRA_HD = 11;
    public static int QUALITY_CUSTOM = 27;
    public static int SOUND = 29;
    public static int VOICE_SWITCH = 29;
}
