package push;

import android.content.Context;

import cn.jiguang.api.utils.JCollectionAuth;
import cn.jpush.android.api.JPushInterface;

/**
 * The push SDK's calls that the app makes, in one place.
 */
public abstract class PushHelper {
    public static void setDebugMode(boolean debug) {
        JPushInterface.setDebugMode(debug);
    }

    /** Consent to the SDK's data collection. */
    public static void setAuth(Context context, boolean auth) {
        JCollectionAuth.setAuth(context, auth);
    }

    public static void init(Context context) {
        JPushInterface.init(context);
    }

    public static String getRegistrationId(Context context) {
        return JPushInterface.getRegistrationID(context);
    }
}
