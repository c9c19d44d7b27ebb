/*
 * Reports whether the device's current UI mode type is television, read through the UiModeManager
 * system service.
 */
package app.media;

import android.app.UiModeManager;
import android.content.Context;
import android.content.res.Configuration;

public abstract class TelevisionUtil {
    public static boolean isTelevision(Context context) {
        UiModeManager uiModeManager = (UiModeManager) context.getSystemService(Context.UI_MODE_SERVICE);
        return uiModeManager.getCurrentModeType() == Configuration.UI_MODE_TYPE_TELEVISION;
    }
}
