package input;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;

import com.evralia.sdk.DesktopActivity;
import com.evralia.sdk.view.MultiTouchView;
import com.module.qjdesktop.nvstream.jni.QdpBigger;
import com.zalbero.sdk.cn.config.AppConfig;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.flutterplugin.ViewIds;

/**
 * Run by InputNativeCallsTest in a child JVM (the desktop screen leaves process-wide state behind):
 * the soft keyboard (typed text, its action button, Delete), the Android remote's navigation
 * buttons and the multi-touch overlay. Each step is announced on stdout before its native calls.
 */
@RunWith(RobolectricTestRunner.class)
public class DesktopKeysScenario {

    @Test
    public void typeOnTheSoftKeyboard() throws Exception {
        // As SessionConfigurer leaves it for the screen it starts.
        AppConfig.savedSession = new Object();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DesktopActivity.class);
        intent.putExtra("serverIp", "127.0.0.1");
        intent.putExtra("serverPort", 10000);
        DesktopActivity activity = Robolectric.buildActivity(DesktopActivity.class, intent).setup().get();
        QdpBigger.isConnect = true;
        activity.showSoftInputPanel();

        InputScenario.step("typed text");
        activity.editText.setText("hi");
        InputScenario.step("soft Enter");
        // The keyboard's action button comes without a key event.
        activity.editText.onEditorAction(EditorInfo.IME_ACTION_DONE);
        InputScenario.step("soft Delete");
        activity.editText.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL));
        activity.editText.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_DEL));
        InputScenario.step("android home");
        activity.findViewById(com.evralia.sdk.R.id.android_controlled_home_iv).performClick();
        InputScenario.step("android back");
        activity.findViewById(com.evralia.sdk.R.id.android_controlled_back_iv).performClick();
        InputScenario.step("multi-touch overlay");
        // Entering the mode shows the overlay and switches raw touch on; the exit button in the
        // overlay's menu leaves the mode.
        MultiTouchView overlay = activity.findViewById(ViewIds.multi_touch_view);
        activity.enterMultiTouchMode();
        assertEquals(View.VISIBLE, overlay.getVisibility());
        assertTrue(AppConfig.motionTouchEnabled);
        overlay.findViewById(ViewIds.multi_touch_menu).performClick();
        assertFalse(overlay.menuShown);
        assertEquals(View.VISIBLE, overlay.binding.multiTouchMenuLayout.getVisibility());
        overlay.findViewById(ViewIds.exit).performClick();
        assertEquals(View.GONE, overlay.getVisibility());
        assertFalse(AppConfig.motionTouchEnabled);
        assertFalse(activity.multiTouchMode);
        InputScenario.step("end");
        QdpBigger.isConnect = false;
    }
}
