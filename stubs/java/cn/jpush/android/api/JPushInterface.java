// Stand-in for JPush's JPushInterface (the JPush SDK can't be had here): with no push server the
// device never gets a registration id, so it is always "".
package cn.jpush.android.api;

import android.content.Context;

public class JPushInterface {
    public static void setDebugMode(boolean debug) {
    }

    public static void init(Context context) {
    }

    public static String getRegistrationID(Context context) {
        return "";
    }
}
