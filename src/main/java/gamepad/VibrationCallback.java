/*
 * Receives one vibration request: its type, target controller, amplitude, trigger and rumble
 * strengths, and duration.
 */
package gamepad;

public interface VibrationCallback {
    void onVibrate(
            int type,
            int controllerId,
            float amplitude,
            float leftTrigger,
            float rightTrigger,
            float leftRumble,
            float rightRumble,
            float durationMs
    );
}
