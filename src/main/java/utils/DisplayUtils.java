/*
 * Converts between dp, sp and pixels using the context's display metrics, and reads the screen
 * size through WindowManager.
 */
package utils;

import android.content.Context;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.WindowManager;

public abstract class DisplayUtils {
    public static int dpToPx(Context context, float dp) {
        // The cast truncates, so 10.7 px becomes 10; spToPx and pxToSp round instead.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.getResources().getDisplayMetrics());
    }

    public static int spToPx(Context context, float sp) {
        // Adding 0.5 before the cast rounds positive values to the nearest integer. For example,
        // 14 sp at scaledDensity 2.625 gives 36.75, which becomes 37.
        return (int) (sp * context.getResources().getDisplayMetrics().scaledDensity + 0.5f);
    }

    public static int pxToSp(Context context, float px) {
        return (int) (px / context.getResources().getDisplayMetrics().scaledDensity + 0.5f);
    }

    /**
     * 功能描述：获取屏幕的宽
     *
     * @param context c
     * @return int
     */
    public static int getScreenWidth(Context context) {
        WindowManager manager = (WindowManager) context
                .getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics outMetrics = new DisplayMetrics();
        // With no window manager, the new DisplayMetrics keeps its zero fields, so the method
        // returns 0.
        if (manager != null) {
            manager.getDefaultDisplay().getMetrics(outMetrics);
        }
        return outMetrics.widthPixels;
    }

    /**
     * 功能描述：获取屏幕的高
     *
     * @param context c
     * @return int
     */
    public static int getScreenHeight(Context context) {
        WindowManager manager = (WindowManager) context
                .getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics outMetrics = new DisplayMetrics();
        if (manager != null) {
            manager.getDefaultDisplay().getMetrics(outMetrics);
        }
        return outMetrics.heightPixels;
    }
}
