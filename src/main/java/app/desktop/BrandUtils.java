package app.desktop;

import android.os.Build;

/**
 * Each check compares Build.MANUFACTURER case-insensitively, so "HONOR" and "honor" match alike.
 */
public abstract class BrandUtils {

    public static boolean isHuawei() {
        return Build.MANUFACTURER.equalsIgnoreCase("HUAWEI");
    }

    public static boolean isHonor() {
        return Build.MANUFACTURER.equalsIgnoreCase("honor");
    }

    public static boolean isXiaomi() {
        return Build.MANUFACTURER.equalsIgnoreCase("Xiaomi");
    }

    /**
     * Realme devices are grouped with OPPO.
     */
    public static boolean isOppoOrRealme() {
        return Build.MANUFACTURER.equalsIgnoreCase("OPPO") || Build.MANUFACTURER.equalsIgnoreCase("realme");
    }

    public static boolean isVivo() {
        return Build.MANUFACTURER.equalsIgnoreCase("vivo");
    }

    public static boolean isSamsung() {
        return Build.MANUFACTURER.equalsIgnoreCase("Samsung");
    }

    public static boolean isGoogle() {
        return Build.MANUFACTURER.equalsIgnoreCase("google");
    }

}
