package input;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.os.SystemClock;
import android.view.KeyEvent;

import com.module.qjdesktop.nvstream.jni.QdpBigger;
import com.zalbero.sdk.cn.config.AppConfig;
import com.zalbero.sdk.cn.config.PlatformType;
import com.zalbero.sdk.cn.view.RayStreamView;
import com.zalbero.sdk.cn.view.event.BaseEventView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import app.desktop.KeyCodeMapper;
import app.stream.TaskRunner;
import app.vibration.KeyCodes;
import app.vibration.KeyModifierUtil;
import mouse.MouseUtil;

/**
 * Hardware keys on the stream view: mapped to the remote's key codes with their modifiers, Mac key
 * codes for a Mac remote, unmapped keys left to the system.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class KeyboardInputTest {
    // The settings are process-wide: later tests get them as they were.
    @org.junit.After
    public void resetSettings() {
        InputFixture.resetConfig();
        com.module.qjdesktop.nvstream.jni.QdpBigger.isConnect = false;
    }


    static RayStreamView streamView() {
        InputFixture.resetConfig();
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        RayStreamView view = new RayStreamView(activity);
        activity.setContentView(view);
        // What startStream does before the connection is up.
        view.activity = activity;
        MouseUtil.init(activity, view.getTouchEventView().getBottomView());
        QdpBigger.isConnect = true;
        return view;
    }

    static KeyEvent key(int action, int keyCode, int meta) {
        long now = SystemClock.uptimeMillis();
        return new KeyEvent(now, now, action, keyCode, 0, meta);
    }

    /** Keys go out on the sender's own thread; this waits until it has sent them. */
    static void awaitSent() throws InterruptedException {
        CountDownLatch done = new CountDownLatch(1);
        TaskRunner.get().execute(done::countDown);
        assertTrue(done.await(5, TimeUnit.SECONDS));
    }

    @Test
    public void keysMapToTheRemotesCodes() {
        assertEquals(0x41, KeyCodes.convert(KeyEvent.KEYCODE_A));
        assertEquals(0x30, KeyCodes.convert(KeyEvent.KEYCODE_0));
        assertEquals(0x0D, KeyCodes.convert(KeyEvent.KEYCODE_ENTER));
        assertEquals(0x08, KeyCodes.convert(KeyEvent.KEYCODE_DEL));
        assertEquals(0x70, KeyCodes.convert(KeyEvent.KEYCODE_F1));
        assertEquals(0xA2, KeyCodes.convert(KeyEvent.KEYCODE_CTRL_LEFT));
        assertEquals(0, KeyCodes.convert(KeyEvent.KEYCODE_CAMERA));
        assertEquals(0x41, KeyCodeMapper.INSTANCE.toKeyCode("a"));
        // Underscore is shift and the minus key.
        assertEquals(0xBD, KeyCodeMapper.INSTANCE.toKeyCode("_"));

        assertEquals(3, KeyModifierUtil.getModifier(key(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_A,
                KeyEvent.META_SHIFT_ON | KeyEvent.META_CTRL_ON)));
        BaseEventView.TouchState held = new BaseEventView.TouchState();
        held.longPressed = true;
        assertEquals(4, KeyModifierUtil.modifierFlags(held));
    }

    @Test
    public void macRemotesGetMacKeyCodes() {
        assertEquals(0x00, KeyCodeMapper.toMacKeyCode((short) 0x41, (short) KeyEvent.KEYCODE_A));
        assertEquals(0x24, KeyCodeMapper.toMacKeyCode((short) 0x0D, (short) KeyEvent.KEYCODE_ENTER));
        assertEquals(0x4C, KeyCodeMapper.toMacKeyCode((short) 0x0D, (short) KeyEvent.KEYCODE_NUMPAD_ENTER));
        assertEquals(0x37, KeyCodeMapper.toMacKeyCode(KeyCodes.convert(KeyEvent.KEYCODE_WINDOW), (short) -1));
        assertEquals(-1, KeyCodeMapper.toMacKeyCode((short) 0, (short) -1));
    }

    @Test
    public void hardwareKeysGoToTheRemote() throws Exception {
        RayStreamView view = streamView();
        assertTrue(view.handleKeyDown(key(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_A, KeyEvent.META_SHIFT_ON)));
        assertTrue(view.handleKeyUp(key(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_A, KeyEvent.META_SHIFT_ON)));
        awaitSent();
        AppConfig.platform = PlatformType.MAC;
        assertTrue(view.handleKeyDown(key(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER, 0)));
        assertTrue(view.handleKeyUp(key(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_ENTER, 0)));
        awaitSent();
    }

    @Test
    public void unmappedKeysStayWithTheSystem() {
        RayStreamView view = streamView();
        assertFalse(view.handleKeyDown(key(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_CAMERA, 0)));
        assertFalse(view.handleKeyUp(key(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_CAMERA, 0)));
    }

    @Test
    public void androidRemotesGetTheAndroidKeyCode() {
        RayStreamView view = streamView();
        AppConfig.platform = PlatformType.ANDROID;
        assertTrue(view.handleKeyDown(key(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_HOME, 0)));
        // Volume and back stay local.
        assertFalse(view.handleKeyDown(key(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_UP, 0)));
    }
}
