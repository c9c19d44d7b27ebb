package input;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.hardware.input.InputManager;
import android.os.SystemClock;
import android.view.InputDevice;
import android.view.KeyEvent;
import android.view.MotionEvent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.InputDeviceBuilder;

import com.module.qjdesktop.nvstream.jni.QdpBigger;


import java.util.List;

import gamepad.GamepadHandler;
import start.PadVibrators;
import gamepad.GamepadState;

/**
 * Gamepads: buttons set their bit of the pad's state, sticks and triggers are scaled, a pad's
 * motion reaches the remote through the touch view.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class GamepadInputTest {
    // The settings are process-wide: later tests get them as they were.
    @org.junit.After
    public void resetSettings() {
        InputFixture.resetConfig();
        com.module.qjdesktop.nvstream.jni.QdpBigger.isConnect = false;
    }

    static final int PAD_ID = 7;

    static InputDevice pad() {
        InputDevice device = InputDeviceBuilder.newBuilder()
                .setId(PAD_ID)
                .setName("pad")
                .setSources(InputDevice.SOURCE_GAMEPAD | InputDevice.SOURCE_JOYSTICK)
                .setKeyboardType(InputDevice.KEYBOARD_TYPE_NON_ALPHABETIC)
                .addMotionRange(MotionEvent.AXIS_X, InputDevice.SOURCE_JOYSTICK, -1f, 1f, 0f, 0f, 0f)
                .addMotionRange(MotionEvent.AXIS_Y, InputDevice.SOURCE_JOYSTICK, -1f, 1f, 0f, 0f, 0f)
                .setHasVibrator(true)
                .build();
        InputManager im = (InputManager) RuntimeEnvironment.getApplication().getSystemService(Context.INPUT_SERVICE);
        shadowOf(im).addInputDevice(device);
        return device;
    }

    // Robolectric hands an event its device only through the shadow.
    static KeyEvent key(int action, int keyCode) {
        long now = SystemClock.uptimeMillis();
        KeyEvent event = new KeyEvent(now - 100, now, action, keyCode, 0, 0, PAD_ID, 0, 0, InputDevice.SOURCE_GAMEPAD);
        shadowOf(event).setDevice(InputDevice.getDevice(PAD_ID));
        return event;
    }

    @Test
    public void buttonsSetAndClearTheirBits() {
        InputFixture.resetConfig();
        InputDevice device = pad();
        assertTrue(GamepadHandler.isGamepad(device));
        assertTrue(GamepadHandler.addGamePad(device));
        GamepadState state = GamepadHandler.statesByUuid.get(GamepadHandler.deviceUuid(device));
        assertNotNull(state);

        assertTrue(GamepadHandler.handleButtonDown(key(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BUTTON_A), false));
        assertEquals(4096, state.inputMap);
        GamepadHandler.handleButtonDown(key(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BUTTON_L2), false);
        assertEquals(-1, state.leftTrigger);
        GamepadHandler.handleButtonUp(key(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BUTTON_A), false);
        GamepadHandler.handleButtonUp(key(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BUTTON_L2), false);
        assertEquals(0, state.inputMap);
        assertEquals(0, state.leftTrigger);
    }

    @Test
    public void sticksAndTriggersFromTheTouchView() {
        InputFixture f = new InputFixture();
        pad();
        long now = SystemClock.uptimeMillis();
        MotionEvent.PointerProperties[] props = {new MotionEvent.PointerProperties()};
        props[0].id = 0;
        props[0].toolType = MotionEvent.TOOL_TYPE_UNKNOWN;
        MotionEvent.PointerCoords[] coords = {new MotionEvent.PointerCoords()};
        coords[0].setAxisValue(MotionEvent.AXIS_X, 0.5f);
        coords[0].setAxisValue(MotionEvent.AXIS_Y, -1f);
        coords[0].setAxisValue(MotionEvent.AXIS_GAS, 1f);
        MotionEvent stick = MotionEvent.obtain(now, now, MotionEvent.ACTION_MOVE, 1, props, coords, 0, 0, 1f, 1f,
                PAD_ID, 0, InputDevice.SOURCE_JOYSTICK, 0);
        shadowOf(stick).setDevice(InputDevice.getDevice(PAD_ID));
        assertTrue(f.view.getBottomView().dispatchGenericMotionEvent(stick));

        GamepadState state = GamepadHandler.statesByUuid.get("" + PAD_ID);
        assertNotNull(state);
        assertEquals(16383, state.leftStickX);
        assertEquals(32766, state.leftStickY);
        assertEquals(-1, state.rightTrigger);
    }

    @Test
    public void aKeyboardTypedOnFirstLeavesThePadFirst() {
        com.zalbero.sdk.cn.view.RayStreamView stream = KeyboardInputTest.streamView();
        InputDevice keyboard = InputDeviceBuilder.newBuilder().setId(3).setName("keyboard")
                .setSources(InputDevice.SOURCE_KEYBOARD)
                .setKeyboardType(InputDevice.KEYBOARD_TYPE_ALPHABETIC).build();
        long now = SystemClock.uptimeMillis();
        KeyEvent typed = new KeyEvent(now, now, KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_A, 0, 0, 3, 0, 0, InputDevice.SOURCE_KEYBOARD);
        shadowOf(typed).setDevice(keyboard);
        assertTrue(stream.handleKeyDown(typed));
        assertTrue(GamepadHandler.statesByUuid.isEmpty());

        InputDevice device = pad();
        assertTrue(stream.handleKeyDown(key(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BUTTON_A)));
        GamepadState state = GamepadHandler.statesByUuid.get(GamepadHandler.deviceUuid(device));
        assertEquals(0, state.getUserID());
        assertEquals(4096, state.inputMap);
        assertEquals(1, GamepadHandler.statesByUuid.size());
    }

    @Test
    public void sticksCanDriveTheMouse() {
        InputFixture f = new InputFixture();
        InputDevice device = pad();
        com.zalbero.sdk.cn.config.AppConfig.forwardMotionToStickMouse = true;
        // A pad driving the mouse always shows the drawn cursor, which moves to absolute points.
        com.zalbero.sdk.cn.config.AppConfig.useGamepadControllerMouse = true;
        f.view.showMouseImageBitmap(null, 0, 0, true, true, false);
        new gamecontroller.GameControllerHelper().setupListener(new android.os.Handler(android.os.Looper.getMainLooper()), f.view);
        int x = f.view.mouseX;
        long now = SystemClock.uptimeMillis();
        MotionEvent.PointerProperties[] props = {new MotionEvent.PointerProperties()};
        props[0].id = 0;
        MotionEvent.PointerCoords[] coords = {new MotionEvent.PointerCoords()};
        coords[0].setAxisValue(MotionEvent.AXIS_X, 1f);
        MotionEvent stick = MotionEvent.obtain(now, now, MotionEvent.ACTION_MOVE, 1, props, coords, 0, 0, 1f, 1f,
                PAD_ID, 0, InputDevice.SOURCE_JOYSTICK, 0);
        shadowOf(stick).setDevice(device);
        f.view.getBottomView().dispatchGenericMotionEvent(stick);
        // 10 px every 30 ms while the stick is held right.
        InputFixture.idle(95);
        assertEquals(x + 40, f.view.mouseX);
        coords[0].setAxisValue(MotionEvent.AXIS_X, 0f);
        MotionEvent centred = MotionEvent.obtain(now, now, MotionEvent.ACTION_MOVE, 1, props, coords, 0, 0, 1f, 1f,
                PAD_ID, 0, InputDevice.SOURCE_JOYSTICK, 0);
        shadowOf(centred).setDevice(device);
        f.view.getBottomView().dispatchGenericMotionEvent(centred);
        InputFixture.idle(100);
        assertEquals(x + 40, f.view.mouseX);
        gamepad.GamepadHandler.setStickMouseListener(null);
        com.zalbero.sdk.cn.config.AppConfig.useGamepadControllerMouse = false;
    }

    @Test
    @Config(shadows = PadVibrators.Pad.class)
    public void rumbleFromTheRemotePlaysOnThePadsMotors() {
        InputFixture.resetConfig();
        GamepadHandler.addGamePad(pad());
        PadVibrators.PLAYED.clear();
        // The native side asks pad 0 for low 200, high 100, then for silence, then by gamepad id.
        QdpBigger.onGamepadRumble(0, new byte[]{(byte) 200, 100});
        QdpBigger.onGamepadRumble(0, new byte[]{0, 0});
        QdpBigger.onGamepadRumbleEx(0, new int[]{200, 100});
        String both = "vibrate pad: motor 1 at 100/255 for 60000 ms, motor 2 at 200/255 for 60000 ms";
        assertEquals(List.of(both, "vibrate pad: stop", both), PadVibrators.PLAYED);
    }
}
