package app.desktop;

import java.util.Map;

public abstract class MapUtils {

    public static boolean getBoolean(Map map, String key) {
        return getBoolean(map, key, false);
    }

    /**
     * Only a missing or null value falls back to the default; a value of another type throws
     * ClassCastException.
     */
    public static boolean getBoolean(Map map, String key, boolean defaultVal) {
        Boolean val = ((Boolean) map.get(key));
        return val != null ? val : defaultVal;
    }

    public static int getInt(Map map, String key) {
        return getInt(map, key, 0);
    }

    /**
     * No conversion happens: a Long or String stored under key throws instead of being read as
     * int.
     */
    public static int getInt(Map map, String key, int defaultVal) {
        Integer val = ((Integer) map.get(key));
        return val != null ? val : defaultVal;
    }

    public static String getString(Map map, String key) {
        return getString(map, key, "");
    }

    public static String getString(Map map, String key, String defaultVal) {
        String val = ((String) map.get(key));
        return val != null ? val : defaultVal;
    }
}
