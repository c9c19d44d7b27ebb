package com.ray.customkey;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.module.qjdesktop.nvstream.jni.QdpBigger;
import com.ray.customkey.key.DPadView;
import com.ray.customkey.key.GameHandlesWheelView;
import com.ray.customkey.key.GameMenuKeyView;
import com.ray.customkey.key.KeyView;
import com.ray.customkey.key.WheelView;
import com.zalbero.sdk.cn.view.key.BaseKeyView;

import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import gamepad.GamepadHandler;
import keyconfig.AppConfig;
import prefs.PrefUtil;
import res.IdRes;

/**
 * The keys at play send what they stand for to the remote.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class, shadows = ShadowQdpBigger.class,
        instrumentedPackages = "com.module.qjdesktop.nvstream.jni")
public class PlayKeysTest extends CustomKeyTestBase {

    @Before
    public void play() {
        PrefUtil.putBoolean("key_is_first", false);
        QdpBigger.isConnect = true;
        GamepadHandler.index = 1;
        ShadowQdpBigger.calls.clear();
    }

    /** Enters key-edit mode with this recommended scheme in use and closes the panel. */
    public List<BaseKeyView> keysOf(int recommended) {
        enterEditKeyMode();
        layout();
        root.schemeView.schemeListView.performItemClick(null, recommended, recommended);
        click(root.schemeView, IdRes.tvUse);
        layout();
        idleFor(400);
        return keysOn(gameView);
    }

    public static <T extends BaseKeyView> T keyOf(List<BaseKeyView> keys, Class<T> type, String name) {
        for (BaseKeyView key : keys) {
            if (type.isInstance(key) && (name == null || name.equals(key.getScreenKeyBean().showName))) {
                return type.cast(key);
            }
        }
        throw new AssertionError("no " + type.getSimpleName() + " " + name);
    }

    public static void touch(View view, int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, action, x, y, 0));
    }

    public static void draw(View view) {
        view.draw(new Canvas(Bitmap.createBitmap(Math.max(1, view.getWidth()), Math.max(1, view.getHeight()),
                Bitmap.Config.ARGB_8888)));
    }

    @Test
    public void keyboardAndMouseKeysPressKeysAndButtons() {
        List<BaseKeyView> keys = keysOf(0);
        tap(keyOf(keys, KeyView.class, "Space"));
        EditorTest.waitForCall("RayStreamSendKeyboard(true, 32)");
        EditorTest.waitForCall("RayStreamSendKeyboard(false, 32)");
        tap(keyOf(keys, KeyView.class, "Mouse left"));
        EditorTest.waitForCall("RayStreamSendMouseButton(true, 1)");
        EditorTest.waitForCall("RayStreamSendMouseButton(false, 1)");
        tap(keyOf(keys, KeyView.class, "Mouse right"));
        EditorTest.waitForCall("RayStreamSendMouseButton(true, 3)");
    }

    @Test
    public void theWheelPressesTheKeyOfItsDirection() {
        WheelView wheel = keyOf(keysOf(0), WheelView.class, null);
        float c = wheel.getWidth() / 2f;
        // Up on the wheel is W (virtual key 87), held while touched.
        touch(wheel, MotionEvent.ACTION_DOWN, c, wheel.getHeight() * 0.1f);
        draw(wheel);
        EditorTest.waitForCall("RayStreamSendKeyboard(true, 87)");
        touch(wheel, MotionEvent.ACTION_UP, c, wheel.getHeight() * 0.1f);
        EditorTest.waitForCall("RayStreamSendKeyboard(false, 87)");
    }

    @Test
    public void gamepadButtonsSticksAndPadSendThePadState() {
        List<BaseKeyView> keys = keysOf(1);
        KeyView a = keyOf(keys, KeyView.class, "A");
        touch(a, MotionEvent.ACTION_DOWN, 5, 5);
        idle();
        assertTrue(ShadowQdpBigger.calls.toString(), lastPad().contains(", 4096, "));
        touch(a, MotionEvent.ACTION_UP, 5, 5);
        idle();
        assertTrue(ShadowQdpBigger.calls.toString(), lastPad().contains(", 0, "));

        GameHandlesWheelView left = keyOf(keys, GameHandlesWheelView.class, "left stick");
        touch(left, MotionEvent.ACTION_DOWN, left.getWidth() / 2f, 0);
        // Pushed straight up: the left stick's y is full up, x stays centred.
        assertTrue(lastPad(), lastPad().endsWith(", 0, 32766, 0, 0)"));
        touch(left, MotionEvent.ACTION_UP, left.getWidth() / 2f, 0);
        assertTrue(lastPad(), lastPad().endsWith(", 0, 0, 0, 0)"));

        DPadView pad = keyOf(keys, DPadView.class, null);
        touch(pad, MotionEvent.ACTION_DOWN, pad.getWidth() / 2f, 2);
        // The pad's up bit.
        assertTrue(lastPad(), lastPad().matches("sendGamePadEvent\\(\\d+, 1, .*"));
        touch(pad, MotionEvent.ACTION_UP, pad.getWidth() / 2f, 2);
        assertTrue(lastPad(), lastPad().matches("sendGamePadEvent\\(\\d+, 0, .*"));
    }

    @Test
    public void theMenuKeyOpensTheTopMenu() {
        GameMenuKeyView menu = keyOf(keysOf(0), GameMenuKeyView.class, null);
        assertEquals(View.GONE, root.topMenu.getVisibility());
        tap(menu);
        assertEquals(View.VISIBLE, root.topMenu.getVisibility());
    }

    @Test
    public void typedTextGoesToTheRemote() {
        keysOf(0);
        root.editText.setText("hi");
        idle();
        assertTrue(ShadowQdpBigger.calls.toString(), ShadowQdpBigger.calls.contains("sendTextData(hi, 2)"));
        // Shown again by the menu key, the text is still sent once.
        events.EventDispatcher.sendEvent(-1118720);
        idle();
        ShadowQdpBigger.calls.clear();
        root.editText.setText("a");
        idle();
        assertEquals(List.of("sendTextData(a, 1)"), ShadowQdpBigger.calls);
    }

    @Test
    public void holdingTheMiddleKeyShowsTheScrollBarThatTurnsTheWheel() throws Exception {
        app.scheme.KeyScheme scheme = new app.scheme.KeyScheme();
        scheme.name = "Middle";
        scheme.customId = 1;
        scheme.screenKeyBeans = new java.util.ArrayList<>();
        scheme.screenKeyBeans.add(keys.KeyUtil.key(KeyView.class, 30, "Mouse middle", 2, 0.4, 0.4));
        scheme.screenKeyBeans.add(keys.KeyUtil.key(KeyView.class, 30, "滑轮上", 1, 0.1, 0.1));
        AppConfig.customSchemes.add(scheme);
        AppConfig.currentScheme = scheme;
        AppConfig.save();
        enterEditKeyMode();
        click(root.schemeView, IdRes.ivClose);
        layout();
        idleFor(400);
        KeyView middle = keyOf(keysOn(gameView), KeyView.class, "Mouse middle");
        touch(middle, MotionEvent.ACTION_DOWN, 5, 5);
        idleFor(600);
        assertEquals(View.VISIBLE, middle.middleScrollBar.getVisibility());
        assertEquals(View.GONE, middle.getVisibility());
        layout();
        // Dragging up the bar, in steps more than 100 ms apart, turns the wheel up.
        touch(middle, MotionEvent.ACTION_MOVE, 5, -500);
        Thread.sleep(150);
        touch(middle, MotionEvent.ACTION_MOVE, 5, -500);
        EditorTest.waitForCall("RayStreamSendMouseWheel(1)");
        // A lift on the bar itself turns the wheel no further.
        touch(middle.middleScrollBar, MotionEvent.ACTION_DOWN, 5, 0);
        ShadowQdpBigger.calls.clear();
        touch(middle.middleScrollBar, MotionEvent.ACTION_UP, 5, 0);
        assertFalse(ShadowQdpBigger.calls.toString(), ShadowQdpBigger.calls.toString().contains("RayStreamSendMouseWheel"));
        touch(middle, MotionEvent.ACTION_UP, 5, -500);
        idle();
        assertEquals(View.VISIBLE, middle.getVisibility());

        // The wheel-up key turns the wheel one step a tap.
        ShadowQdpBigger.calls.clear();
        tap(keyOf(keysOn(gameView), KeyView.class, "滑轮上"));
        assertEquals(List.of("RayStreamSendMouseWheel(1)"), ShadowQdpBigger.calls);
    }

    public static String lastPad() {
        synchronized (ShadowQdpBigger.calls) {
            for (int i = ShadowQdpBigger.calls.size() - 1; i >= 0; i--) {
                if (ShadowQdpBigger.calls.get(i).startsWith("sendGamePadEvent")) {
                    return ShadowQdpBigger.calls.get(i);
                }
            }
        }
        return "";
    }
}
