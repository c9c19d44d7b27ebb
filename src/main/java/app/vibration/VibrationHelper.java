/*
 * Gives a 10 ms one-shot vibration when AppConfig enables it, caching the Vibrator service on
 * first use. The pending flag blocks repeats. After vibrate(true), further calls record start
 * without vibrating, until a call with false clears the flag. The next call then vibrates again.
 */
package app.vibration;

import android.content.Context;
import android.os.VibrationEffect;
import android.os.Vibrator;

import com.zalbero.sdk.cn.config.AppConfig;

public abstract class VibrationHelper {
    public static Vibrator vibrator;
    public static boolean pending;

    // Vibrates once per press; further calls while the flag is set only update the flag.
    public static void vibrate(Context context,boolean start) {
        if (!AppConfig.vibrationEnabled){
            return;
        }
        if (vibrator == null)
            vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);

        if (AppConfig.vibrationEnabled) {
            // For example, true then true gives a single buzz. A following false gives no buzz but
            // clears the flag, so the next call vibrates.
            if (pending) {
                pending = start;
                return;
            }
            pending = start;
            // VibrationEffect requires API level 26 or higher.
            VibrationEffect vibrationEffect = VibrationEffect.createOneShot(10, VibrationEffect.DEFAULT_AMPLITUDE);
            vibrator.vibrate(vibrationEffect);
        } else {
            pending = start;
        }
    }
}
