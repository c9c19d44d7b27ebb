package keys;

import android.view.KeyEvent;

import com.ray.customkey.key.DPadView;
import com.ray.customkey.key.GameHandlesWheelView;
import com.ray.customkey.key.KeyView;

import java.util.ArrayList;
import java.util.List;

import keyconfig.KeySizeUtils;
import model.config.KeyLayoutConfig;
import model.config.KeyLayoutItem;

/**
 * The gamepad layout: two sticks, a D-pad and the buttons, each key sending its gamepad input.
 */
public abstract class KeyUtil {

    /**
     * A new list of new keys on every call, so a scheme may change its own.
     */
    public static List<KeyLayoutItem> getKeys() {
        List<KeyLayoutItem> keys = new ArrayList<>();
        // The sticks tell left from right by their names.
        keys.add(key(GameHandlesWheelView.class, KeyLayoutConfig.KEY_TYPE_GAME_HANDLES, "left stick", 0, 0.05, 0.3));
        keys.add(key(GameHandlesWheelView.class, KeyLayoutConfig.KEY_TYPE_GAME_HANDLES, "right stick", 0, 0.6, 0.6));
        keys.add(key(DPadView.class, KeyLayoutConfig.KEY_TYPE_GAME_HANDLES, "D-pad", 0, 0.2, 0.6));
        keys.add(button("Y", KeyEvent.KEYCODE_BUTTON_Y, 0.85, 0.3));
        keys.add(button("X", KeyEvent.KEYCODE_BUTTON_X, 0.78, 0.43));
        keys.add(button("B", KeyEvent.KEYCODE_BUTTON_B, 0.92, 0.43));
        keys.add(button("A", KeyEvent.KEYCODE_BUTTON_A, 0.85, 0.56));
        keys.add(button("LB", KeyEvent.KEYCODE_BUTTON_L1, 0.05, 0.08));
        keys.add(button("LT", KeyEvent.KEYCODE_BUTTON_L2, 0.14, 0.08));
        keys.add(button("RT", KeyEvent.KEYCODE_BUTTON_R2, 0.79, 0.08));
        keys.add(button("RB", KeyEvent.KEYCODE_BUTTON_R1, 0.88, 0.08));
        keys.add(button("Select", KeyEvent.KEYCODE_BUTTON_SELECT, 0.4, 0.08));
        keys.add(button("Start", KeyEvent.KEYCODE_BUTTON_START, 0.53, 0.08));
        return keys;
    }

    public static KeyLayoutItem button(String name, int keyCode, double xPercent, double yPercent) {
        return key(KeyView.class, KeyLayoutConfig.KEY_TYPE_GAME_SINGLE_KEY_HANDLES, name, keyCode, xPercent, yPercent);
    }

    public static KeyLayoutItem key(Class<?> viewClass, int type, String name, int keyCode, double xPercent, double yPercent) {
        KeyLayoutItem item = new KeyLayoutItem();
        item.viewClassName = viewClass.getName();
        item.keyBoardType = type;
        item.showName = name;
        item.clickKeyName = name;
        item.keyCode = keyCode;
        item.clickKeyCode = keyCode;
        item.widthPercent = KeySizeUtils.baseWidth(item);
        item.heightPercent = KeySizeUtils.baseHeight(item);
        item.xPercent = xPercent;
        item.yPercent = yPercent;
        return item;
    }
}
