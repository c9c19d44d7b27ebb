/*
 * Tracks the soft keyboard's height on global layout passes. Each pass reads the root view's
 * visible window frame and treats the gap between the screen height and the frame's bottom as the
 * keyboard. A gap above 60dp that differs from the stored height is reported as shown with that
 * height. Once the gap falls to 60dp or less after a shown state, hidden with height 0 is reported
 * once. Updates happen only after the instance is added to a ViewTreeObserver.
 */
package app.keyboard;

import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;

import androidx.annotation.NonNull;

import utils.DisplayUtils;

public abstract class KeyboardHeightListener implements ViewTreeObserver.OnGlobalLayoutListener {
    @NonNull
    public final View view;

    @NonNull
    public final Rect visibleFrame;

    public final int minKeyboardHeight;

    public int keyboardHeight = 0;

    public KeyboardLayoutListener listener;

    public KeyboardHeightListener(@NonNull View view, KeyboardLayoutListener listener) {
        this.view = view;
        this.visibleFrame = new Rect();
        // Gaps of up to 60dp count as no keyboard.
        this.minKeyboardHeight = DisplayUtils.dpToPx(view.getContext(), 60);
        this.listener = listener;
    }

    public final void updateKeyboardHeight() {
        view.getRootView().getWindowVisibleDisplayFrame(visibleFrame);
        final int usableHeight = DisplayUtils.getScreenHeight(view.getContext());
        final int realKeyboardHeight = usableHeight - visibleFrame.bottom;

        // For example, on a 2000px screen with the frame bottom at 1200, the gap is 800; if that
        // differs from the stored height, it is stored and reported along with the frame's width
        // and bottom.
        if (keyboardHeight != realKeyboardHeight && realKeyboardHeight > minKeyboardHeight) {
            keyboardHeight = realKeyboardHeight;
            if (listener != null) {
                listener.onKeyboardStateChanged(true, realKeyboardHeight, visibleFrame.width(), visibleFrame.bottom);
            }
        } else if (keyboardHeight != 0 && realKeyboardHeight <= minKeyboardHeight) {
            keyboardHeight = 0;
            if (listener != null) {
                listener.onKeyboardStateChanged(false, 0, visibleFrame.width(), visibleFrame.bottom);
            }
        }
    }

    @Override
    public void onGlobalLayout() {
        if (view == null) {
            return;
        }
        updateKeyboardHeight();
    }
}
