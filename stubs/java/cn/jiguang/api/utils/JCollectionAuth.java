// Stand-in for JPush's JCollectionAuth (the JPush SDK can't be had here): the data-collection
// consent switch, which collects nothing here.
package cn.jiguang.api.utils;

import android.content.Context;

public class JCollectionAuth {
    public static void setAuth(Context context, boolean auth) {
    }
}
