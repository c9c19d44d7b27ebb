package input;

import android.os.SystemClock;
import android.view.InputDevice;
import android.view.KeyEvent;
import android.view.MotionEvent;

import com.alibaba.fastjson.JSON;
import com.ray.customkey.key.KeyView;
import com.zalbero.sdk.cn.config.AppConfig;
import com.zalbero.sdk.cn.config.PlatformType;
import com.zalbero.sdk.cn.view.RayStreamView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import gamepad.GamepadHandler;
import model.config.KeyLayoutItem;

/**
 * Run by InputNativeCallsTest in a child JVM: one input of each kind on the stream. Each step is
 * announced on stdout before the native calls it makes.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class InputScenario {

    static void step(String name) throws InterruptedException {
        // Keys go out on the sender's thread; they land before the next step is announced.
        Thread.sleep(300);
        System.out.println("== " + name);
        System.out.flush();
    }

    @Test
    public void sendInput() throws Exception {
        InputFixture f = new InputFixture();
        step("tap");
        f.touch(MotionEvent.ACTION_DOWN, 300, 200);
        f.touch(MotionEvent.ACTION_UP, 300, 200);
        step("drag");
        f.touch(MotionEvent.ACTION_DOWN, 500, 500);
        f.touch(MotionEvent.ACTION_MOVE, 550, 500);
        f.touch(MotionEvent.ACTION_UP, 550, 500);
        step("drag in unified coordinates");
        // What DesktopActivity asks for; the cursor scale is one of the user's choices.
        f.view.setUseUnifyMouse(true);
        AppConfig.mouseScale = 1.5f;
        f.touch(MotionEvent.ACTION_DOWN, 500, 500);
        f.touch(MotionEvent.ACTION_MOVE, 550, 500);
        f.touch(MotionEvent.ACTION_UP, 550, 500);
        f.view.setUseUnifyMouse(false);
        AppConfig.mouseScale = 2f;
        step("two-finger scroll");
        TouchInputTest.twoFingerDrag(f, 300);
        step("two-finger scroll down");
        TouchInputTest.twoFingerDrag(f, 500);
        step("mouse wheel");
        f.view.getBottomView().dispatchGenericMotionEvent(MouseInputTest.mouse(MotionEvent.ACTION_SCROLL, 700, 300, 0, -1f));
        step("touch before ready");
        f.view.initialized = false;
        f.touch(MotionEvent.ACTION_DOWN, 300, 200);
        f.touch(MotionEvent.ACTION_UP, 300, 200);
        f.view.initialized = true;

        step("on-screen key");
        f.view.addKeysWhenLaidOut(JSON.parseArray(OnScreenKeysTest.PROFILE, KeyLayoutItem.class), true);
        f.view.requestLayout();
        InputFixture.idle(400);
        OnScreenKeysTest.tap(OnScreenKeysTest.keys(f).get(0));

        step("multitouch");
        AppConfig.motionTouchEnabled = true;
        f.touch(MotionEvent.ACTION_DOWN, 300, 150);
        f.touch(MotionEvent.ACTION_UP, 300, 150);
        step("multitouch beside the frame");
        // A 1280x720 frame shown 1600x900 at 160,90: a finger left of and above it is at the
        // frame's corner, one beyond its right and bottom edges at the opposite corner.
        f.view.setOrigin(1280, 720);
        f.view.setStreamLayout(1600, 900, 160, 90);
        f.touch(MotionEvent.ACTION_DOWN, 100, 50);
        f.touch(MotionEvent.ACTION_UP, 1900, 1060);
        f.view.setOrigin(1920, 1080);
        f.view.setStreamLayout(1920, 1080, 0, 0);
        AppConfig.motionTouchEnabled = false;

        step("gamepad button");
        InputDevice pad = GamepadInputTest.pad();
        GamepadHandler.addGamePad(pad);
        GamepadHandler.handleButtonDown(GamepadInputTest.key(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BUTTON_A), false);
        GamepadHandler.handleButtonUp(GamepadInputTest.key(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BUTTON_A), false);

        RayStreamView stream = KeyboardInputTest.streamView();
        step("hardware key");
        long now = SystemClock.uptimeMillis();
        stream.handleKeyDown(new KeyEvent(now, now, KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_A, 0, KeyEvent.META_SHIFT_ON));
        stream.handleKeyUp(new KeyEvent(now, now, KeyEvent.ACTION_UP, KeyEvent.KEYCODE_A, 0, KeyEvent.META_SHIFT_ON));
        step("unmapped key");
        stream.handleKeyDown(new KeyEvent(now, now, KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_CAMERA, 0, 0));
        step("mac key");
        AppConfig.platform = PlatformType.MAC;
        stream.handleKeyDown(new KeyEvent(now, now, KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER, 0, 0));
        // The platform is read on the sender's thread.
        KeyboardInputTest.awaitSent();
        AppConfig.platform = PlatformType.WIN;
        step("end");
    }
}
