package app.desktop;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.util.DisplayMetrics;

import java.util.Locale;

import settings.PermissionUtil;

public abstract class LocaleHelper {

    /**
     * Only the language is compared, so a country-only change such as zh-CN to zh-TW is not
     * applied.
     */
    public static void updateLocale(Resources res) {
        DisplayMetrics displayMetrics = res.getDisplayMetrics();
        Configuration conf = res.getConfiguration();
        Locale newLocale = PermissionUtil.getPlatformPermission().getLocale();
        if (conf.getLocales().get(0).getLanguage().equals(newLocale.getLanguage())) {
            return;
        }
        conf.setLocale(newLocale);
        // Writes the changed configuration back into res, so later lookups through res use the new
        // locale.
        res.updateConfiguration(conf, displayMetrics);
    }

    public static void attachBaseContext(Context context) {
    }
}
