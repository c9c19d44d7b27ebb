/*
 * Copies the auto-bitrate flag and the min and max bitrate between preferences and AppConfig
 * statics; loading falls back to false, 1000 and 10000, and saving writes back under the same
 * keys.
 */
package settings;

import com.zalbero.sdk.cn.config.AppConfig;

import prefs.PrefUtil;

public abstract class BitrateConfig {
    public static void loadBitrateConfig() {
        AppConfig.autoBitrate = PrefUtil.getBoolean("autoBitrate", false);
        AppConfig.minBitrate = PrefUtil.getInt("minBitValue", 1000);
        AppConfig.maxBitrate = PrefUtil.getInt("maxBitValue", 10000);
    }

    public static void saveBitrateConfig() {
        PrefUtil.putBoolean("autoBitrate", AppConfig.autoBitrate);
        PrefUtil.putInt("minBitValue", AppConfig.minBitrate);
        PrefUtil.putInt("maxBitValue", AppConfig.maxBitrate);
    }
}
