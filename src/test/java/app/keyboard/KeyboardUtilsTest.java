package app.keyboard;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.graphics.Insets;
import android.view.View;
import android.view.WindowInsets;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

/**
 * The soft keyboard's height as the keyboard's show and hide animation reports it (Android 11 and
 * later): the keyboard above the navigation bar while shown, 0 once hidden.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class KeyboardUtilsTest {

    private static WindowInsets insets(int keyboard, int navigationBar) {
        return new WindowInsets.Builder()
                .setInsets(WindowInsets.Type.ime(), Insets.of(0, 0, 0, keyboard))
                .setVisible(WindowInsets.Type.ime(), keyboard > 0)
                .setInsets(WindowInsets.Type.systemBars(), Insets.of(0, 0, 0, navigationBar))
                .build();
    }

    @Test
    public void reportsTheKeyboardAboveTheNavigationBarThenZero() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        List<Integer> heights = new ArrayList<>();
        KeyboardUtils.observeKeyboard(activity, heights::add);

        View decor = activity.getWindow().getDecorView();
        decor.dispatchWindowInsetsAnimationProgress(insets(748, 48), List.of());
        decor.dispatchWindowInsetsAnimationProgress(insets(0, 48), List.of());

        assertEquals(List.of(700, 0), heights);
    }
}
