package start;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.graphics.Insets;
import android.os.Bundle;
import android.view.View;
import android.view.WindowInsets;
import android.view.inputmethod.InputMethodManager;

import java.util.Collections;

import org.robolectric.RuntimeEnvironment;

/**
 * The device's soft keyboard: when an app shows or hides it, the front activity's window gets
 * the keyboard's insets (a keyboard of 40% of the window's height), as a phone's window does.
 */
public final class CustomKeyDevices {
    static Activity resumed;

    public static void install() {
        Application app = RuntimeEnvironment.getApplication();
        app.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            public void onActivityResumed(Activity activity) {
                resumed = activity;
            }

            public void onActivityCreated(Activity activity, Bundle state) {
            }

            public void onActivityStarted(Activity activity) {
            }

            public void onActivityPaused(Activity activity) {
            }

            public void onActivityStopped(Activity activity) {
            }

            public void onActivitySaveInstanceState(Activity activity, Bundle state) {
            }

            public void onActivityDestroyed(Activity activity) {
                if (resumed == activity) {
                    resumed = null;
                }
            }
        });
        InputMethodManager imm = (InputMethodManager) app.getSystemService(Context.INPUT_METHOD_SERVICE);
        shadowOf(imm).setSoftInputVisibilityHandler(visible -> {
            if (resumed == null) {
                return;
            }
            View decor = resumed.getWindow().getDecorView();
            int height = visible ? decor.getHeight() * 2 / 5 : 0;
            WindowInsets insets = new WindowInsets.Builder()
                    .setInsets(WindowInsets.Type.ime(), Insets.of(0, 0, 0, height))
                    .setVisible(WindowInsets.Type.ime(), visible)
                    .build();
            decor.dispatchWindowInsetsAnimationProgress(insets, Collections.emptyList());
        });
    }
}
