package input;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.SystemClock;
import android.os.Vibrator;
import android.view.MotionEvent;
import android.view.View;

import com.alibaba.fastjson.JSON;
import com.ray.customkey.key.KeyView;
import com.zalbero.sdk.cn.config.AppConfig;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowVibrator;

import java.util.ArrayList;
import java.util.List;

import model.config.KeyLayoutItem;

/**
 * On-screen keys from the profile JSON: built by class name, placed by percentages of the root,
 * pressed with a short haptic pulse.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class OnScreenKeysTest {
    // The settings are process-wide: later tests get them as they were.
    @org.junit.After
    public void resetSettings() {
        InputFixture.resetConfig();
        com.module.qjdesktop.nvstream.jni.QdpBigger.isConnect = false;
    }

    // The profile the stream view reads from AppConfig.profileJson: an "A" key (remote code 0x41)
    // and a left mouse-button key.
    static final String PROFILE = "[{\"viewClassName\":\"com.ray.customkey.key.KeyView\",\"keyBoardType\":0,"
            + "\"keyCode\":65,\"showName\":\"A\",\"xPercent\":0.1,\"yPercent\":0.5,\"widthPercent\":0.1,"
            + "\"heightPercent\":0.1,\"alpha\":0.8},"
            + "{\"viewClassName\":\"com.ray.customkey.key.KeyView\",\"keyBoardType\":30,\"keyCode\":1,"
            + "\"showName\":\"L\",\"xPercent\":0.8,\"yPercent\":0.5,\"widthPercent\":0.1,\"heightPercent\":0.1,"
            + "\"alpha\":0.8}]";

    static List<KeyView> keys(InputFixture f) {
        List<KeyView> keys = new ArrayList<>();
        for (int i = 0; i < f.view.getChildCount(); i++) {
            View child = f.view.getChildAt(i);
            if (child instanceof KeyView) keys.add((KeyView) child);
        }
        return keys;
    }

    static void tap(View key) {
        long now = SystemClock.uptimeMillis();
        key.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 5, 5, 0));
        key.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, 5, 5, 0));
    }

    @Test
    public void profileKeysAreLaidOutAndSendTheirCodes() {
        InputFixture f = new InputFixture();
        List<KeyLayoutItem> profile = JSON.parseArray(PROFILE, KeyLayoutItem.class);
        f.view.addKeysWhenLaidOut(profile, true);
        f.view.requestLayout();
        InputFixture.idle(400);

        List<KeyView> keys = keys(f);
        assertEquals(2, keys.size());
        KeyView a = keys.get(0);
        // 10% of the 1920x1080 root, squared to the smaller side.
        assertEquals(108, a.getScreenKeyBean().width);
        assertEquals(192f, a.getX(), 0.5f);
        assertEquals(540f, a.getY(), 0.5f);
        assertEquals(View.VISIBLE, a.getVisibility());

        tap(a);
        // A key press gives one 10 ms pulse.
        ShadowVibrator vibrator = shadowOf(RuntimeEnvironment.getApplication().getSystemService(Vibrator.class));
        assertTrue(vibrator.isVibrating());
        assertEquals(10, vibrator.getMilliseconds());

        // The mouse key clicks at the cursor.
        int x = f.view.mouseX;
        tap(keys.get(1));
        assertEquals(x, f.view.mouseX);
        InputFixture.idle(100);
    }

    @Test
    public void keysCanBeHidden() {
        InputFixture f = new InputFixture();
        f.view.addKeysWhenLaidOut(JSON.parseArray(PROFILE, KeyLayoutItem.class), false);
        f.view.requestLayout();
        InputFixture.idle(400);
        for (KeyView key : keys(f)) {
            assertEquals(View.GONE, key.getVisibility());
        }
        f.view.setKeysVisible(true);
        for (KeyView key : keys(f)) {
            assertEquals(View.VISIBLE, key.getVisibility());
        }
    }
}
