/*
 * Starts activities with serializable extras, throttled by one click gate shared by all callers.
 */
package utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import java.io.Serializable;

import app.log.Logger;

public abstract class NavigationUtils {

    /**
     * Time of the last accepted call, shared by every caller of isFastClick.
     */
    public static long lastClickTime;

    /**
     * 防止快速点击
     */
    public static boolean isFastClick() {
        long time = System.currentTimeMillis();
        if (time - lastClickTime < 1000) {
            Logger.info("[跳转页面]", "点击过快，忽略");
            return false;
        }
        lastClickTime = time;
        return true;
    }

    /**
     * @brief 带参数的跳转页面of Activity
     */
    public static void startActivityWithExtras(Context context, Class activity, String[] keyList, Serializable[] dataList) {
        if(!isFastClick()) {
            return;
        }

        Intent intent = new Intent();
        // Keys and values are paired by index, so dataList must be at least as long as keyList.
        // Any extra values are ignored.
        for (int i = 0; i < keyList.length; i++) {
            intent.putExtra(keyList[i], dataList[i]);
        }

        intent.setClass(context, activity);
        // Starting an activity from a context that is not an Activity needs
        // FLAG_ACTIVITY_NEW_TASK.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }


}
