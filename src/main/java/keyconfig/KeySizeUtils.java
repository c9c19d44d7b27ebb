package keyconfig;

import model.config.KeyLayoutConfig;

/**
 * A key's size at scale 1 (size step 3 in the key editor), by key type: a fraction of the screen
 * for widthPercent and heightPercent, and pixels for a round key.
 */
public abstract class KeySizeUtils {

    public static double baseWidth(KeyLayoutConfig key) {
        switch (key.keyBoardType) {
            case KeyLayoutConfig.KEY_TYPE_WHEEL:
                return 0.15;
            case KeyLayoutConfig.KEY_TYPE_GAME_HANDLES:
                return 0.2;
            case KeyLayoutConfig.KEY_TYPE_GAME_SINGLE_KEY_HANDLES:
                return 0.07;
            default:
                return 0.06;
        }
    }

    public static double baseHeight(KeyLayoutConfig key) {
        switch (key.keyBoardType) {
            case KeyLayoutConfig.KEY_TYPE_WHEEL:
                return 0.27;
            case KeyLayoutConfig.KEY_TYPE_GAME_HANDLES:
                return 0.35;
            case KeyLayoutConfig.KEY_TYPE_GAME_SINGLE_KEY_HANDLES:
                return 0.12;
            default:
                return 0.1;
        }
    }

    /**
     * A round key is squared to the smaller side, as the key board lays it out.
     */
    public static float baseSize(KeyLayoutConfig key) {
        return (float) Math.min(baseWidth(key) * key.rootWidth, baseHeight(key) * key.rootHeight);
    }
}
