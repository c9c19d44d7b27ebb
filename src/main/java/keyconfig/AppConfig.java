package keyconfig;

import android.text.TextUtils;
import android.view.KeyEvent;

import com.alibaba.fastjson.JSON;
import com.ray.customkey.key.KeyView;
import com.ray.customkey.key.WheelView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.scheme.KeyScheme;
import app.vibration.KeyCodes;
import config.KeyFactory;
import keys.KeyUtil;
import model.config.KeyLayoutConfig;
import model.config.KeyLayoutItem;
import prefs.PrefUtil;

/**
 * The game-key scheme store: the recommended schemes, the user's own schemes and the scheme in
 * use. The user's schemes, the scheme in use and the exit hint are kept in the app preferences
 * (PrefUtil, which MApp sets up) across restarts.
 */
public abstract class AppConfig {
    public static final String KEY_CURRENT_SCHEME = "key_current_scheme";
    public static final String KEY_CUSTOM_SCHEMES = "key_custom_schemes";
    public static final String KEY_HINT_EXIT_EDIT_KEY = "key_hint_exit_edit_key";

    /**
     * The recommended schemes; the first is the one in use until the user picks another.
     */
    public static final List<KeyScheme> defaultSchemes = Arrays.asList(
            new KeyScheme("Keyboard and mouse", keyboardKeys(), 1L),
            new KeyScheme("Gamepad", KeyUtil.getKeys(), 8L, true));

    public static List<KeyScheme> customSchemes;
    public static KeyScheme currentScheme;

    static {
        load();
    }

    /**
     * Reads the stored schemes; with none stored, no own schemes and the first recommended one in
     * use.
     */
    public static void load() {
        String custom = PrefUtil.preferences.getString(KEY_CUSTOM_SCHEMES, null);
        customSchemes = TextUtils.isEmpty(custom) ? new ArrayList<>() : JSON.parseArray(custom, KeyScheme.class);
        String current = PrefUtil.preferences.getString(KEY_CURRENT_SCHEME, null);
        currentScheme = TextUtils.isEmpty(current) ? defaultSchemes.get(0) : JSON.parseObject(current, KeyScheme.class);
        // The scheme in use is the same object as its entry in the list, as it was when picked.
        for (int i = 0; i < customSchemes.size(); i++) {
            if (!currentScheme.isDefault && customSchemes.get(i).customId == currentScheme.customId) {
                customSchemes.set(i, currentScheme);
            }
        }
    }

    /**
     * The keys shown at play: the current scheme's keys and the menu key.
     */
    public static List<KeyLayoutItem> getShowKeys() {
        List<KeyLayoutItem> keys = new ArrayList<>(currentScheme.screenKeyBeans);
        keys.add(KeyFactory.getGameKey());
        return keys;
    }

    /**
     * Keeps the store whole: the user's schemes and the one in use.
     */
    public static void save() {
        PrefUtil.preferences.edit()
                .putString(KEY_CUSTOM_SCHEMES, JSON.toJSONString(customSchemes))
                .putString(KEY_CURRENT_SCHEME, JSON.toJSONString(currentScheme))
                .apply();
    }

    /**
     * Whether leaving the key editor asks first; the dialog's "don't ask again" turns it off.
     */
    public static boolean getHintExitEditKey() {
        return PrefUtil.getBoolean(KEY_HINT_EXIT_EDIT_KEY, true);
    }

    public static void setHintExitEditKey(boolean hint) {
        PrefUtil.putBoolean(KEY_HINT_EXIT_EDIT_KEY, hint);
    }

    public static List<KeyLayoutItem> keyboardKeys() {
        List<KeyLayoutItem> keys = new ArrayList<>();
        KeyLayoutItem wasd = KeyUtil.key(WheelView.class, KeyLayoutConfig.KEY_TYPE_WHEEL, "WASD", 0, 0.05, 0.5);
        wasd.wheelKeyIsShowLetter = true;
        keys.add(wasd);
        keys.add(keyboardKey("Space", KeyEvent.KEYCODE_SPACE, 0.8, 0.75));
        keys.add(keyboardKey("Shift", KeyEvent.KEYCODE_SHIFT_LEFT, 0.7, 0.8));
        keys.add(keyboardKey("Ctrl", KeyEvent.KEYCODE_CTRL_LEFT, 0.6, 0.82));
        keys.add(keyboardKey("R", KeyEvent.KEYCODE_R, 0.7, 0.6));
        keys.add(keyboardKey("E", KeyEvent.KEYCODE_E, 0.8, 0.55));
        keys.add(keyboardKey("Q", KeyEvent.KEYCODE_Q, 0.25, 0.35));
        KeyLayoutItem left = KeyUtil.key(KeyView.class, KeyLayoutConfig.KEY_TYPE_MOUSE, "Mouse left", 1, 0.9, 0.6);
        KeyLayoutItem right = KeyUtil.key(KeyView.class, KeyLayoutConfig.KEY_TYPE_MOUSE, "Mouse right", 3, 0.9, 0.42);
        keys.add(left);
        keys.add(right);
        return keys;
    }

    /**
     * A key sending a keyboard key, by its Android key code, as the key palette makes it.
     */
    public static KeyLayoutItem keyboardKey(String name, int androidKeyCode, double xPercent, double yPercent) {
        KeyLayoutItem item = KeyUtil.key(KeyView.class, KeyLayoutConfig.KEY_TYPE_MAIN, name, KeyCodes.convert(androidKeyCode), xPercent, yPercent);
        item.customName = "";
        return item;
    }
}
