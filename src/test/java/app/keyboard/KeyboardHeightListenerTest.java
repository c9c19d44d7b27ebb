package app.keyboard;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

import utils.DisplayUtils;

/**
 * The soft keyboard's height, from the window's visible frame: told when it shows or changes, and
 * once when it hides.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class KeyboardHeightListenerTest {

    /** A root view whose visible frame ends where the keyboard's top would be. */
    static class Root extends View {
        int visibleBottom;

        Root(Context context) {
            super(context);
        }

        @Override
        public void getWindowVisibleDisplayFrame(Rect outRect) {
            outRect.set(0, 0, 1080, visibleBottom);
        }
    }

    @Test
    public void reportsShowChangeAndHide() {
        Context context = RuntimeEnvironment.getApplication();
        int screen = DisplayUtils.getScreenHeight(context);
        Root root = new Root(context);
        List<String> reports = new ArrayList<>();
        KeyboardHeightListener listener = new KeyboardHeightListener(root,
                (shown, height, width, bottom) -> reports.add(shown + " " + height)) {
        };

        root.visibleBottom = screen;
        listener.onGlobalLayout();
        root.visibleBottom = screen - 700;
        listener.onGlobalLayout();
        listener.onGlobalLayout();
        root.visibleBottom = screen - 650;
        listener.onGlobalLayout();
        // A gap under 60dp is no keyboard.
        root.visibleBottom = screen - 10;
        listener.onGlobalLayout();
        listener.onGlobalLayout();

        assertEquals(List.of("true 700", "true 650", "false 0"), reports);
    }
}
