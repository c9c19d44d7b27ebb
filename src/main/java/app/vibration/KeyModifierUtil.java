package app.vibration;

import android.view.KeyEvent;

import com.zalbero.sdk.cn.view.event.BaseEventView;

/**
 * Modifier byte sent with a key: 1 Shift, 2 Ctrl, 4 Alt, 8 Meta.
 */
public abstract class KeyModifierUtil {

    public static byte getModifier(KeyEvent event) {
        byte modifier = 0;
        if (event.isShiftPressed()) modifier |= 1;
        if (event.isCtrlPressed()) modifier |= 2;
        if (event.isAltPressed()) modifier |= 4;
        if (event.isMetaPressed()) modifier |= 8;
        return modifier;
    }

    /**
     * Held on-screen modifiers, in the TouchState fields the key views use: clicked Ctrl,
     * longPressed Alt, moved Shift, dragging Fn (sent in the fourth, Meta, bit).
     */
    public static byte modifierFlags(BaseEventView.TouchState state) {
        byte modifier = 0;
        if (state.moved) modifier |= 1;
        if (state.clicked) modifier |= 2;
        if (state.longPressed) modifier |= 4;
        if (state.dragging) modifier |= 8;
        return modifier;
    }
}
