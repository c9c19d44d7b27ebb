/*
 * Receives whether the keyboard shows, its height, and the visible frame's width and bottom.
 */
package app.keyboard;

public interface KeyboardLayoutListener {
    void onKeyboardStateChanged(boolean isKeyboardShow, int height, int visibleWidth, int visibleBottom);
}
