/*
 * Hides or toggles the soft keyboard through an InputMethodManager. The manager is fetched from
 * the first context passed in and then cached in a static field for all later calls.
 */
package app.keyboard;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import androidx.annotation.NonNull;

public abstract class InputMethodUtils {

    // 输入法管理器
    public static InputMethodManager inputMethodManager;
    public static final Rect screenRect = new Rect();

    public static void hideKeyboard(@NonNull final Context context, @NonNull final View view) {
        if (inputMethodManager == null) {
            // Only the first caller's context is used to get the manager; contexts passed later
            // are ignored.
            inputMethodManager = (InputMethodManager)context.getSystemService(Context.INPUT_METHOD_SERVICE);
        }
        // The window token ties the request to the window holding the view; flags of 0 hide the
        // keyboard however it was shown.
        inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    public static void toggleKeyboard(@NonNull final Context context) {
        if (inputMethodManager == null) {
            inputMethodManager = (InputMethodManager)context.getSystemService(Context.INPUT_METHOD_SERVICE);
        }
        // Shows the keyboard if it is hidden and hides it if it is shown; HIDE_NOT_ALWAYS keeps it
        // shown if it was opened with SHOW_FORCED.
        inputMethodManager.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
    }
}
