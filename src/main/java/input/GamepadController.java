package input;

/**
 * A controller driven by UsbDriverService rather than by Android's input stack.
 */
public interface GamepadController {
    int getControllerId();

    void rumble(short lowFreqMotor, short highFreqMotor);
}
