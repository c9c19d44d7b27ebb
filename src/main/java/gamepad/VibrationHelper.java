/*
 * Supplies a fresh builder for Android vibration attributes, and the class holds no state.
 */
package gamepad;

import android.os.VibrationAttributes;

public abstract class VibrationHelper {

    // 获取 VibrationAttributes.Builder 实例
    public static VibrationAttributes.Builder newBuilder() {
        return new VibrationAttributes.Builder();
    }


}
