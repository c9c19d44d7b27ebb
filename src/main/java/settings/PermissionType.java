package settings;

/**
 * Numeric permission type codes; each field's value equals the number in its name, and the codes
 * are not contiguous.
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
}
