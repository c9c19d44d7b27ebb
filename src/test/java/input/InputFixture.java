package input;

import android.app.Activity;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.module.qjdesktop.nvstream.jni.QdpBigger;
import com.zalbero.sdk.cn.config.AppConfig;
import com.zalbero.sdk.cn.config.MouseVisibilityConfig;
import com.zalbero.sdk.cn.config.PlatformType;
import com.zalbero.sdk.cn.view.event.TouchEventView;

import org.robolectric.Robolectric;

import java.time.Duration;

import gamepad.GamepadHandler;

import static org.robolectric.Shadows.shadowOf;

/**
 * A touch view laid out over a 1920x1080 stream in an activity, as the stream view sets it up on
 * connect, with the native side marked connected.
 */
final class InputFixture {
    final Activity activity;
    final TouchEventView view;
    final FrameLayout streamView;

    InputFixture() {
        resetConfig();
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        FrameLayout root = new FrameLayout(activity);
        streamView = new FrameLayout(activity);
        root.addView(streamView, new ViewGroup.MarginLayoutParams(1920, 1080));
        view = new TouchEventView(activity);
        view.setStreamView(streamView);
        root.addView(view, new FrameLayout.LayoutParams(1920, 1080));
        activity.setContentView(root, new ViewGroup.LayoutParams(1920, 1080));
        idle(50);
        view.setOrigin(1920, 1080);
        view.setStreamLayout(1920, 1080, 0, 0);
        view.setRootSize(1920, 1080);
        QdpBigger.isConnect = true;
        // What ConnectionListener does once the stream is up.
        view.startConnect();
        view.initialized = true;
    }

    static void resetConfig() {
        AppConfig.platform = PlatformType.WIN;
        AppConfig.touchMode = false;
        AppConfig.motionTouchEnabled = false;
        AppConfig.useXboxDeviceId = false;
        AppConfig.forwardMotionToStickMouse = false;
        AppConfig.multiGamepad = false;
        AppConfig.useGamepadControllerMouse = false;
        AppConfig.mouseScale = 2f;
        MouseVisibilityConfig.showSysMouse = false;
        MouseVisibilityConfig.scale = 1f;
        MouseVisibilityConfig.scaleOffset.set(0, 0);
        GamepadHandler.statesByUuid.clear();
        GamepadHandler.inputDevices.clear();
        GamepadHandler.devices.clear();
        GamepadHandler.index = 0;
    }

    static void idle(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    boolean touch(int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        MotionEvent event = MotionEvent.obtain(now, now, action, x, y, 0);
        event.setSource(android.view.InputDevice.SOURCE_TOUCHSCREEN);
        return view.getBottomView().dispatchTouchEvent(event);
    }

    /** A two-finger event: both pointers with their positions. */
    boolean touch2(int action, float x1, float y1, float x2, float y2) {
        long now = SystemClock.uptimeMillis();
        MotionEvent.PointerProperties[] props = {new MotionEvent.PointerProperties(), new MotionEvent.PointerProperties()};
        props[0].id = 0;
        props[0].toolType = MotionEvent.TOOL_TYPE_FINGER;
        props[1].id = 1;
        props[1].toolType = MotionEvent.TOOL_TYPE_FINGER;
        MotionEvent.PointerCoords[] coords = {new MotionEvent.PointerCoords(), new MotionEvent.PointerCoords()};
        coords[0].x = x1;
        coords[0].y = y1;
        coords[1].x = x2;
        coords[1].y = y2;
        MotionEvent event = MotionEvent.obtain(now, now, action, 2, props, coords, 0, 0, 1f, 1f, 0, 0,
                android.view.InputDevice.SOURCE_TOUCHSCREEN, 0);
        return view.getBottomView().dispatchTouchEvent(event);
    }
}
