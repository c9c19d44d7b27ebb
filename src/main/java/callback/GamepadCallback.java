package callback;

/** Result of adding or removing a gamepad on the remote. */
public interface GamepadCallback {
    void onResult(long gamepadId, boolean success);
}
