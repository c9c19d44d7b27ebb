/*
 * Returns the absolute path of the app-specific external files directory.
 */
package utils;

import android.content.Context;

public abstract class StorageUtils {

    public static String getExternalFilesPath(Context context) {
        return context.getExternalFilesDir(null).getAbsolutePath();
    }

}
