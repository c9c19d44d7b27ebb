/*
 * Turns Android key and motion events from game controllers into per-device GamepadState records
 * and sends each updated state to the native side through ConnectJniUtil, or for motion optionally
 * to stickMouseListener; it also drives controller rumble from two motor values. Devices are keyed
 * by the string from deviceUuid: statesByUuid holds their states, and inputDevices holds each
 * InputDevice under both that key and its user index, which the rumble methods look up. Each
 * button or motion handler finds or creates a state, updates its bit mask, stick and trigger
 * fields, and notifies gameEventListener. It then sends the state by userID, or by the state's
 * xboxDeviceId when AppConfig.useXboxDeviceId is set. All shared state lives in static fields, and
 * only inputDevices is a concurrent map.
 */
package gamepad;

import android.content.Context;
import android.hardware.input.InputManager;
import android.media.AudioAttributes;
import android.os.Build;
import android.os.CombinedVibration;
import android.os.SystemClock;
import android.os.VibrationAttributes;
import android.os.VibrationEffect;
import android.os.Vibrator;
import android.os.VibratorManager;
import android.text.TextUtils;
import android.view.InputDevice;
import android.view.KeyEvent;
import android.view.MotionEvent;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import app.log.Logger;
import app.stream.ConnectJniUtil;
import app.util.LogThrottle;
import com.zalbero.sdk.cn.config.AppConfig;

/**
 * Implements InputDeviceListener, but of its callbacks only device removal does anything, and that
 * only logs.
 */
public class GamepadHandler implements InputManager.InputDeviceListener {
    /**
     * Read by sendMotionState, handleHatEvent and sendCurrentState; the handlers replace it
     * whenever they create a state and whenever the handled state has a null or empty deviceID.
     */
    public static GamepadState currentState = new GamepadState();
    public static int index = 0;
    public static List<Long> devices = new ArrayList<>();
    public static Map statesByIndex = new HashMap();
    /**
     * Maps the deviceUuid string to that device's state; a null key holds the state for events
     * whose device is null.
     */
    public static HashMap<String, GamepadState> statesByUuid = new HashMap<>();
    /**
     * Called by every button and motion handler with the user index, the button mask and axis
     * floats after each update.
     */
    public static VibrationCallback gameEventListener;
    /**
     * Used only by handleMotionEvent, and only when AppConfig.forwardMotionToStickMouse is set.
     */
    public static VibrationCallback stickMouseListener;
    /**
     * Each added device is stored twice, under its user index as a string and under its uuid, and
     * the rumble methods look devices up here.
     */
    public static final Map inputDevices = new ConcurrentHashMap();

    /**
     * A positive device id alone becomes the key, e.g. id 7 gives "7", and null input gives null,
     * which the handlers then use as a map key.
     */
    public static String deviceUuid(InputDevice device) {
        if (device == null) {
            return null;
        }
        device.getId();
        if (device.getId() > 0) {
            Logger.infoArgs("GameHandler", "gamepad getDeviceUUID-xbox-0916", device.getId());
            return "" + device.getId();
        }
        // Fallback for non-positive ids: the positive product id and vendor id are concatenated
        // and the descriptor is appended, e.g. product 12 and vendor 34 give "1234" followed by
        // the descriptor.
        String uuid = "";
        device.getProductId();
        if (device.getProductId() > 0) {
            uuid = "" + device.getProductId();
        }
        device.getVendorId();
        if (device.getVendorId() > 0) {
            uuid = uuid + device.getVendorId();
        }
        String fullUuid = uuid + device.getDescriptor();
        Logger.infoArgs("GameHandler", "getDeviceUUID", fullUuid, Integer.valueOf(device.getId()));
        return fullUuid;
    }

    public void init(Context context) {
    }

    /**
     * Clears both maps but not currentState, so the next addGamePad hands out user index 0 again.
     */
    public void reset() {
        statesByUuid.clear();
        inputDevices.clear();
    }

    /**
     * Prefers the range reported for source 16777232 and falls back to source 1025; returns null
     * when neither has the axis.
     */
    public static InputDevice.MotionRange findMotionRange(InputDevice device, int axis) {
        InputDevice.MotionRange range = device.getMotionRange(axis, 16777232);
        if (range != null) {
            return range;
        }
        return device.getMotionRange(axis, 1025);
    }

    /**
     * Returns 0 for a null device, which GamepadState may then replace with a timestamp.
     */
    public static long getXboxDeviceId(InputDevice device) {
        if (device == null) {
            Logger.infoTagIfVerbose("GameHandler", "gamepad getXboxDeviceId is null");
            return 0;
        }
        return device.getId();
    }

    /**
     * Sets the bit or trigger for the pressed button on the device's state and sends the whole
     * state. It returns false only for a key code the switch does not handle, and true otherwise,
     * including key code 0, which changes nothing.
     */
    public static boolean handleButtonDown(KeyEvent event, boolean isRebind) {
        GamepadState state;
        int keyCode = mapKeyCode(event);
        if (keyCode == 0) {
            return true;
        }
        InputDevice inputDevice = event.getDevice();
        String deviceUUID = null;
        if (inputDevice != null) {
            deviceUUID = deviceUuid(inputDevice);
        }
        // A null device always gets a fresh state that replaces whatever is stored under the null
        // key, so bits from earlier null-device events are not kept.
        if (inputDevice == null || !statesByUuid.containsKey(deviceUUID)) {
            state = null;
        } else {
            state = (GamepadState) statesByUuid.get(deviceUUID);
        }
        // A device not yet in the map gets user index 0 and becomes currentState; a later
        // addGamePad skips any uuid already present.
        if (state == null) {
            currentState = new GamepadState(0, deviceUUID, getXboxDeviceId(inputDevice));
            statesByUuid.put(deviceUUID, currentState);
            state = currentState;
            LogThrottle.logThrottled("GameHandler", "sendGamePadEvent-handleButtonDown-default-create-" + state, 1000);
        }
        if (state == null) {
            return true;
        }
        // Each press ORs one bit into inputMap, e.g. key code 19 sets the bit with value 1 and key
        // code 96 sets 4096.
        if (keyCode == 97) {
            state.inputMap |= 8192;
        } else if (keyCode == 99) {
            state.inputMap |= 16384;
        } else if (keyCode == 100) {
            // Short.MIN_VALUE widens to the int -32768, so this sets bits 15 through 31 of
            // inputMap rather than bit 15 alone.
            state.inputMap |= Short.MIN_VALUE;
        } else {
            switch (keyCode) {
                case 4:
                case 109:
                    state.inputMap |= 32;
                    break;
                case 82:
                case 108:
                    state.inputMap |= 16;
                    break;
                case 23:
                case 96:
                    state.inputMap |= 4096;
                    break;
                case 19:
                    state.inputMap |= 1;
                    break;
                case 20:
                    state.inputMap |= 2;
                    break;
                case 21:
                    state.inputMap |= 4;
                    break;
                case 22:
                    state.inputMap |= 8;
                    break;
                case 102:
                    state.inputMap |= 256;
                    break;
                case 103:
                    state.inputMap |= 512;
                    break;
                case 104:
                    // A trigger is set to -1, a byte with all eight bits set, the same bits as
                    // 255; the stick fields stay untouched.
                    state.leftTrigger = -1;
                    break;
                case 105:
                    state.rightTrigger = -1;
                    break;
                case 106:
                    state.inputMap |= 64;
                    break;
                case 107:
                    state.inputMap |= 128;
                    break;
                case 110:
                    state.inputMap |= 1024;
                    break;
                default:
                    // Any other key code leaves the state unchanged, apart from a newly created
                    // entry, and reports the event as not handled.
                    return false;
            }
        }
        // States whose deviceID is null or empty, such as those made for a null device, become
        // currentState so that sendMotionState and handleHatEvent act on them.
        if (state.getDeviceID() == null || TextUtils.isEmpty(state.getDeviceID())) {
            currentState = state;
        }
        // The listener gets the raw axis floats last stored by handleMotionEvent, not the scaled
        // stick and trigger values sent to the native side.
        if (gameEventListener != null) {
            gameEventListener.onVibrate(state.getUserID(), state.inputMap, state.axisLeftTrigger, state.axisRightTrigger, state.axisLeftX, state.axisLeftY, state.axisRightX, state.axisRightY);
        }
        LogThrottle.logThrottled("GameHandler", "sendGamePadEvent-handleMotionDown-" + state, 1000);
        // With useXboxDeviceId set, the native side identifies the pad by the state's
        // xboxDeviceId; otherwise it uses the user index.
        if (AppConfig.useXboxDeviceId) {
            ConnectJniUtil.sendGamePadEventByGamepadId(state.getXboxDeviceId(), state.inputMap, state.leftTrigger, state.rightTrigger, state.leftStickX, state.leftStickY, state.rightStickX, state.rightStickY);
            return true;
        }
        ConnectJniUtil.sendGamePadEvent(state.getUserID(), state.inputMap, state.leftTrigger, state.rightTrigger, state.leftStickX, state.leftStickY, state.rightStickX, state.rightStickY);
        return true;
    }

    /**
     * Mirrors handleButtonDown, clearing the bit or trigger that a press sets and then sending the
     * state, with the same creation and return rules.
     */
    public static boolean handleButtonUp(KeyEvent event, boolean isRebind) {
        GamepadState state;
        int keyCode = mapKeyCode(event);
        if (keyCode == 0) {
            return true;
        }
        // keep very short presses visible on the remote side
        if (SystemClock.uptimeMillis() - event.getDownTime() < 25) {
            // The calling thread blocks for a full 25 ms rather than the remainder, e.g. a release
            // 10 ms after its press still waits 25 ms.
            SystemClock.sleep(25);
        }
        InputDevice inputDevice = event.getDevice();
        String deviceUUID = null;
        if (inputDevice != null) {
            deviceUUID = deviceUuid(inputDevice);
        }
        if (inputDevice == null || !statesByUuid.containsKey(deviceUUID)) {
            state = null;
        } else {
            state = (GamepadState) statesByUuid.get(deviceUUID);
        }
        if (state == null) {
            currentState = new GamepadState(0, deviceUUID, getXboxDeviceId(inputDevice));
            statesByUuid.put(deviceUUID, currentState);
            state = currentState;
            LogThrottle.logThrottled("GameHandler", "sendGamePadEvent-handleButtonUp-default-create-" + state, 1000);
        }
        if (state == null) {
            return true;
        }
        // Each mask is the complement of the press bit, e.g. -8193 is ~8192, so only that bit is
        // cleared.
        if (keyCode == 97) {
            state.inputMap &= -8193;
        } else if (keyCode == 99) {
            state.inputMap &= -16385;
        } else if (keyCode == 100) {
            // 32767 clears bits 15 through 31, which undoes every bit the Short.MIN_VALUE press
            // sets.
            state.inputMap &= 32767;
        } else {
            switch (keyCode) {
                case 4:
                case 109:
                    state.inputMap &= -33;
                    break;
                case 82:
                case 108:
                    state.inputMap &= -17;
                    break;
                case 23:
                case 96:
                    state.inputMap &= -4097;
                    break;
                case 19:
                    state.inputMap &= -2;
                    break;
                case 20:
                    state.inputMap &= -3;
                    break;
                case 21:
                    state.inputMap &= -5;
                    break;
                case 22:
                    state.inputMap &= -9;
                    break;
                case 102:
                    state.inputMap &= -257;
                    break;
                case 103:
                    state.inputMap &= -513;
                    break;
                case 104:
                    // A release sets the trigger to 0, whatever analogue value handleMotionEvent
                    // stored before.
                    state.leftTrigger = 0;
                    break;
                case 105:
                    state.rightTrigger = 0;
                    break;
                case 106:
                    state.inputMap &= -65;
                    break;
                case 107:
                    state.inputMap &= -129;
                    break;
                case 110:
                    state.inputMap &= -1025;
                    break;
                default:
                    return false;
            }
        }
        if (state.getDeviceID() == null || TextUtils.isEmpty(state.getDeviceID())) {
            currentState = state;
        }
        LogThrottle.logThrottled("GameHandler", "sendGamePadEvent-handleButtonUp-" + state, 1000);
        if (gameEventListener != null) {
            gameEventListener.onVibrate(state.getUserID(), state.inputMap, state.axisLeftTrigger, state.axisRightTrigger, state.axisLeftX, state.axisLeftY, state.axisRightX, state.axisRightY);
        }
        if (AppConfig.useXboxDeviceId) {
            ConnectJniUtil.sendGamePadEventByGamepadId(state.getXboxDeviceId(), state.inputMap, state.leftTrigger, state.rightTrigger, state.leftStickX, state.leftStickY, state.rightStickX, state.rightStickY);
            return true;
        }
        ConnectJniUtil.sendGamePadEvent(state.getUserID(), state.inputMap, state.leftTrigger, state.rightTrigger, state.leftStickX, state.leftStickY, state.rightStickX, state.rightStickY);
        return true;
    }

    /**
     * Re-sends currentState unchanged; without useXboxDeviceId it goes through sendCurrentState,
     * which sends the same values via getters.
     */
    public static void sendMotionState() {
        LogThrottle.logThrottled("GameHandler", "sendGamePadEvent-handleGameHandlesMotionEvent-" + currentState, 1000);
        if (AppConfig.useXboxDeviceId) {
            ConnectJniUtil.sendGamePadEventByGamepadId(currentState.getXboxDeviceId(), currentState.inputMap, currentState.leftTrigger, currentState.rightTrigger, currentState.leftStickX, currentState.leftStickY, currentState.rightStickX, currentState.rightStickY);
            return;
        }
        sendCurrentState();
    }

    /**
     * Acts only on currentState. A hatAxis of 0 sets one trigger to -1 (keyCode 104 picks the
     * left, any other value the right), and any other hatAxis sets both triggers to 0 before
     * sending.
     */
    public static void handleHatEvent(int keyCode, int hatAxis) {
        if (hatAxis == 0) {
            if (keyCode == 104) {
                currentState.leftTrigger = -1;
            } else {
                currentState.rightTrigger = -1;
            }
        } else {
            currentState.leftTrigger = 0;
            currentState.rightTrigger = 0;
        }
        LogThrottle.logThrottled("GameHandler", "sendGamePadEvent-handleGameHandlesMotionEvent-" + currentState, 1000);
        if (AppConfig.useXboxDeviceId) {
            ConnectJniUtil.sendGamePadEventByGamepadId(currentState.getXboxDeviceId(), currentState.inputMap, currentState.leftTrigger, currentState.rightTrigger, currentState.leftStickX, currentState.leftStickY, currentState.rightStickX, currentState.rightStickY);
            return;
        }
        ConnectJniUtil.sendGamePadEvent(currentState.getUserID(), currentState.inputMap, currentState.leftTrigger, currentState.rightTrigger, currentState.leftStickX, currentState.leftStickY, currentState.rightStickX, currentState.rightStickY);
    }

    /**
     * Copies both sticks, both triggers and the hat from the event into the device's state, scales
     * them for the native side and sends them; every path returns true.
     */
    public static boolean handleMotionEvent(MotionEvent event, boolean isRebind) {
        GamepadState state;
        InputDevice inputDevice = event.getDevice();
        String deviceUUID = null;
        if (inputDevice != null) {
            deviceUUID = deviceUuid(inputDevice);
        }
        if (inputDevice == null || !statesByUuid.containsKey(deviceUUID)) {
            state = null;
        } else {
            state = (GamepadState) statesByUuid.get(deviceUUID);
        }
        if (state == null) {
            currentState = new GamepadState(0, deviceUUID, getXboxDeviceId(inputDevice));
            statesByUuid.put(deviceUUID, currentState);
            state = currentState;
            LogThrottle.logThrottled("GameHandler", "sendGamePadEvent-handleMotionEvent-default-create-" + state, 1000);
        }
        // These reads feed the listeners, and the same axes are read again into the state below;
        // both Y axes are negated, flipping the sign Android reports.
        float leftStickXNotRemapped = event.getAxisValue(0);
        float leftStickYNotRemapped = -event.getAxisValue(1);
        float rightStickXNotRemapped = event.getAxisValue(11);
        float rightStickYNotRemapped = -event.getAxisValue(14);
        float leftTriggerNotRemapped = event.getAxisValue(23);
        float rightTriggerNotRemapped = event.getAxisValue(22);
        if (state == null) {
            return true;
        }
        state.axisLeftX = event.getAxisValue(0);
        state.axisLeftY = -event.getAxisValue(1);
        state.axisRightX = event.getAxisValue(11);
        state.axisRightY = -event.getAxisValue(14);
        state.axisLeftTrigger = event.getAxisValue(23);
        state.axisRightTrigger = event.getAxisValue(22);
        // Axes in -1..1 scale to ±32766, e.g. 0.5 gives 16383 and -1 gives -32766, and the int
        // cast truncates toward zero.
        state.leftStickX = (short) ((int) (32766.0f * state.axisLeftX));
        state.leftStickY = (short) ((int) (32766.0f * state.axisLeftY));
        state.rightStickX = (short) ((int) (32766.0f * state.axisRightX));
        state.rightStickY = (short) ((int) (32766.0f * state.axisRightY));
        // Trigger axes scale to 0..255 and are then narrowed to a byte, e.g. 0.5 gives 127, while
        // 1.0 gives 255, which is stored as byte -1.
        state.leftTrigger = (byte) ((int) (state.axisLeftTrigger * 255.0f));
        state.rightTrigger = (byte) ((int) (state.axisRightTrigger * 255.0f));
        // the hat axes drive the d-pad bits
        float hatX = event.getAxisValue(15);
        float hatY = event.getAxisValue(16);
        // -13 is ~12, which clears bits 4 and 8 so a centred hat releases them; a hatX below -0.5
        // then sets 4, and one above 0.5 sets 8.
        state.inputMap &= -13;
        if (((double) hatX) < -0.5d) {
            state.inputMap |= 4;
        } else if (((double) hatX) > 0.5d) {
            state.inputMap |= 8;
        }
        // -4 is ~3, which clears bits 1 and 2 before hatY sets 1 below -0.5 or 2 above 0.5; this
        // overwrites those four bits even when key presses on the same state set them.
        state.inputMap &= -4;
        if (((double) hatY) < -0.5d) {
            state.inputMap |= 1;
        } else if (((double) hatY) > 0.5d) {
            state.inputMap |= 2;
        }
        if (state.getDeviceID() == null || TextUtils.isEmpty(state.getDeviceID())) {
            currentState = state;
        }
        if (gameEventListener != null) {
            gameEventListener.onVibrate(state.getUserID(), state.inputMap, leftTriggerNotRemapped, rightTriggerNotRemapped, leftStickXNotRemapped, leftStickYNotRemapped, rightStickXNotRemapped, rightStickYNotRemapped);
        }
        LogThrottle.logThrottled("GameHandler", "sendGamePadEvent-handleMotionEvent-" + state, 0);
        // With forwardMotionToStickMouse set, the state goes only to stickMouseListener and not to
        // the native side. Nothing further is sent when that listener is null.
        if (AppConfig.forwardMotionToStickMouse) {
            if (stickMouseListener == null) {
                return true;
            }
            stickMouseListener.onVibrate(state.getUserID(), state.inputMap, leftTriggerNotRemapped, rightTriggerNotRemapped, leftStickXNotRemapped, leftStickYNotRemapped, rightStickXNotRemapped, rightStickYNotRemapped);
            return true;
        } else if (AppConfig.useXboxDeviceId) {
            ConnectJniUtil.sendGamePadEventByGamepadId(state.getXboxDeviceId(), state.inputMap, state.leftTrigger, state.rightTrigger, state.leftStickX, state.leftStickY, state.rightStickX, state.rightStickY);
            return true;
        } else {
            ConnectJniUtil.sendGamePadEvent(state.getUserID(), state.inputMap, state.leftTrigger, state.rightTrigger, state.leftStickX, state.leftStickY, state.rightStickX, state.rightStickY);
            return true;
        }
    }

    /**
     * Returns -1 for key code 4 and the event's own key code for every other key, which the
     * handlers then match against their switch.
     */
    public static int mapKeyCode(KeyEvent event) {
        if (event.getKeyCode() == 4) {
            return -1;
        }
        int keyCode = event.getKeyCode();
        if (keyCode != 4 || event.hasNoModifiers() || (event.getFlags() & 2) == 0) {
            return keyCode;
        }
        return 97;
    }

    /**
     * True only when the device reports every bit of source 16777232 and has motion ranges for
     * axes 0 and 1 on one of the sources findMotionRange tries.
     */
    public static boolean isGamepad(InputDevice device) {
        if (device == null) {
            return false;
        }
        return (device.getSources() & 16777232) == 16777232 && findMotionRange(device, 0) != null && findMotionRange(device, 1) != null;
    }

    /**
     * Registers each game device once per uuid; an alphabetic keyboard gets no pad index. Returns
     * false only for an alphabetic keyboard that is neither a joystick nor a gamepad-source device.
     */
    public static boolean addGamePad(InputDevice device) {
        if (device == null) {
            return false;
        }
        // A device reporting all bits of source 1025 also counts, even without stick ranges.
        boolean isGameKey = isGamepad(device) || (device.getSources() & 1025) == 1025;
        if (!isGameKey && device.getKeyboardType() != 2) {
            isGameKey = true;
        }
        String uuid = deviceUuid(device);
        if (isGameKey && !statesByUuid.containsKey(uuid)) {
            Logger.infoArgs("GameHandler", "addGamePad", uuid, device, Integer.valueOf(device.getId()));
            // The index is the number of states already stored, including those the event handlers
            // created with index 0, e.g. after one handler-created entry the first added pad gets
            // 1.
            int userID = statesByUuid.size();
            GamepadState state = new GamepadState(userID, uuid, (long) device.getId());
            statesByUuid.put(uuid, state);
            // The index key serves onGamePadRumble, and when the uuid is the device id, the uuid
            // key serves onGamePadRumbleEx.
            inputDevices.put("" + userID, device);
            inputDevices.put(uuid, device);
        }
        return isGameKey;
    }

    @Override
    public void onInputDeviceAdded(int deviceId) {
    }

    @Override
    public void onInputDeviceChanged(int deviceId) {
    }

    /**
     * Removal only logs; the device's state and inputDevices entries stay until reset.
     */
    @Override
    public void onInputDeviceRemoved(int deviceId) {
        Logger.infoArgs("GameHandler", "onInputDeviceRemoved", Integer.valueOf(deviceId));
    }

    /**
     * Looks the device up by user index and rumbles it with data[0] as the low-frequency value and
     * data[1] as the high-frequency one, so data needs at least two elements. From API 31 it uses
     * the device's VibratorManager, and earlier its single Vibrator; a device reporting no
     * vibrator is only logged.
     */
    public static void onGamePadRumble(int id, byte[] data) {
        LogThrottle.logThrottled("GameHandleronGamePadRumble", "index=" + id + " data=" + Arrays.toString(data), 5000);
        InputDevice inputDevice = (InputDevice) inputDevices.get("" + id);
        if (inputDevice == null) {
            Logger.infoArgs("GameHandler", "onGamePadRumble", "inputDevice is null");
        } else if (Build.VERSION.SDK_INT >= 31) {
            VibratorManager vibratorManager = inputDevice.getVibratorManager();
            if (!vibratorManager.getDefaultVibrator().hasVibrator()) {
                LogThrottle.logThrottled("GameHandleronGamePadRumble1", "vibrator has no vibrator", 180000);
            } else {
                // Casting a byte to short sign-extends, e.g. byte -56 stays -56, and the & 255 in
                // the rumble methods turns it back into 200.
                rumbleDualVibrators(vibratorManager, (short) data[0], (short) data[1]);
            }
        } else {
            Vibrator vibrator = inputDevice.getVibrator();
            if (!vibrator.hasVibrator()) {
                LogThrottle.logThrottled("GameHandleronGamePadRumble2", "vibrator has no vibrator", 180000);
            } else {
                rumbleSingleVibrator(vibrator, (short) data[0], (short) data[1]);
            }
        }
    }

    /**
     * Works like onGamePadRumble, but the lookup key gamepadId matches the uuid key that
     * addGamePad stores whenever the device id is positive. It also treats a null VibratorManager,
     * default vibrator or Vibrator as having no vibrator.
     */
    public static void onGamePadRumbleEx(long gamepadId, int[] data) {
        InputDevice inputDevice = (InputDevice) inputDevices.get("" + gamepadId);
        if (inputDevice == null) {
            Logger.infoArgs("GameHandler", "onGamePadRumbleEx", "inputDevice is null gamepadId=" + gamepadId);
        } else if (Build.VERSION.SDK_INT >= 31) {
            VibratorManager vibratorManager = inputDevice.getVibratorManager();
            if (vibratorManager == null || vibratorManager.getDefaultVibrator() == null || !vibratorManager.getDefaultVibrator().hasVibrator()) {
                LogThrottle.logThrottled("GameHandleronGamePadRumbleEx1", "vibrator has no vibrator", 180000);
            } else {
                // Casting an int to short keeps its low 16 bits, and the later & 255 keeps the low
                // 8, e.g. 4660 ends as 52.
                rumbleDualVibrators(vibratorManager, (short) data[0], (short) data[1]);
            }
        } else {
            Vibrator vibrator = inputDevice.getVibrator();
            if (vibrator == null || !vibrator.hasVibrator()) {
                LogThrottle.logThrottled("GameHandleronGamePadRumbleEx2", "vibrator has no vibrator", 180000);
            } else {
                rumbleSingleVibrator(vibrator, (short) data[0], (short) data[1]);
            }
        }
    }

    public static void rumbleSingleVibrator(Vibrator vibrator, short lowFreqMotor, short highFreqMotor) {
        // Only the low 8 bits of each value are mixed, e.g. low 200 and high 100 give 160 + 33 =
        // 193, while both at 255 give about 288, capped at 255; a mix of zero cancels instead.
        short lowAmplitude = (short) (lowFreqMotor & 255);
        short highAmplitude = (short) (highFreqMotor & 255);
        // mix both motors into one amplitude
        int simulatedAmplitude = Math.min(255, (int) (((double) lowAmplitude) * 0.8d + ((double) highAmplitude) * 0.33d));
        Logger.infoArgs("GameHandler", "onGamePadRumbleEx-rumbleSingleVibrator", " lowFreqMotorMSB=" + ((int) lowAmplitude), " highFreqMotorMSB=" + ((int) highAmplitude), " simulatedAmplitude=" + simulatedAmplitude);
        if (simulatedAmplitude == 0) {
            vibrator.cancel();
        } else if (vibrator.hasAmplitudeControl()) {
            // The one-shot lasts 60000 ms, so the motor keeps running until a later call with zero
            // values cancels it.
            VibrationEffect amplitudeEffect = VibrationEffect.createOneShot(60000, simulatedAmplitude);
            // API 33 and later take VibrationAttributes with usage 19; older versions take
            // AudioAttributes with usage 14.
            if (Build.VERSION.SDK_INT >= 33) {
                vibrator.vibrate(amplitudeEffect, VibrationHelper.newBuilder().setUsage(19).build());
            } else {
                vibrator.vibrate(amplitudeEffect, new AudioAttributes.Builder().setUsage(14).build());
            }
        } else {
            // without amplitude control, approximate the strength by an on/off duty cycle
            double intensity = ((double) simulatedAmplitude) / 255.0d;
            // The pattern spans 20 ms, e.g. amplitude 193 gives intensity about 0.757, so 15 ms on
            // and 5 ms off, and repeat index 0 loops it until cancelled.
            long onTime = (long) (20.0d * intensity);
            long offTime = 20 - onTime;
            if (Build.VERSION.SDK_INT >= 33) {
                vibrator.vibrate(VibrationEffect.createWaveform(new long[]{0, onTime, offTime}, 0), VibrationHelper.newBuilder().setUsage(19).build());
            } else {
                vibrator.vibrate(new long[]{0, onTime, offTime}, 0, new AudioAttributes.Builder().setUsage(14).build());
            }
        }
    }

    /**
     * Drives each value on its own motor when the manager lists two or more vibrators, and falls
     * back to rumbleSingleVibrator when it lists exactly one.
     */
    public static void rumbleDualVibrators(VibratorManager vibratorManager, short lowFreqMotor, short highFreqMotor) {
        short lowAmplitude = (short) (lowFreqMotor & 255);
        short highAmplitude = (short) (highFreqMotor & 255);
        // The manager is cancelled only when both values are zero; a single nonzero value still
        // proceeds.
        if (lowAmplitude == 0 && highAmplitude == 0) {
            vibratorManager.cancel();
            Logger.infoArgs("GameHandler", "onGamePadRumble", "cancel");
            return;
        }
        Logger.infoArgs("GameHandler", "onGamePadRumbleEx-rumbleDualVibrators", " highFreqMotor=" + ((int) highAmplitude), " lowFreqMotor=" + ((int) lowAmplitude));
        int[] vibratorIds = vibratorManager.getVibratorIds();
        if (vibratorIds.length == 1) {
            rumbleSingleVibrator(vibratorManager.getDefaultVibrator(), lowFreqMotor, highFreqMotor);
            return;
        }
        // The first vibrator id gets the high value and the second the low value; ids after the
        // second stay idle.
        int[] amplitudes = {highAmplitude, lowAmplitude};
        CombinedVibration.ParallelCombination combinedDualVibration = CombinedVibration.startParallel();
        boolean anyVibrators = false;
        for (int i = 0; i < vibratorIds.length && i < amplitudes.length; i++) {
            int amplitude = amplitudes[i];
            // Only motors with a nonzero value get an effect; with an empty id list nothing is
            // added and no vibrate call is made.
            if (amplitude != 0) {
                combinedDualVibration.addVibrator(vibratorIds[i], VibrationEffect.createOneShot(60000, amplitude));
                anyVibrators = true;
            }
        }
        VibrationAttributes.Builder builder = VibrationHelper.newBuilder();
        // Usage 19 is set only from API 33; below that the builder's defaults are used.
        if (Build.VERSION.SDK_INT >= 33) {
            builder.setUsage(19);
        }
        if (anyVibrators) {
            vibratorManager.vibrate(combinedDualVibration.combine(), builder.build());
        }
    }

    /**
     * Always sends by user index, whatever AppConfig.useXboxDeviceId says.
     */
    public static void sendCurrentState() {
        ConnectJniUtil.sendGamePadEvent(currentState.getUserID(), currentState.inputMap, currentState.getLeftTrigger(), currentState.getRightTrigger(), currentState.getLeftStickX(), currentState.getLeftStickY(), currentState.getRightStickX(), currentState.getRightStickY());
    }

    public static void setGameEventListener(VibrationCallback listener) {
        gameEventListener = listener;
    }

    public static void setStickMouseListener(VibrationCallback listener) {
        stickMouseListener = listener;
    }
}
