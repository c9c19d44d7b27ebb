package config;

import com.ray.customkey.key.GameMenuKeyView;

import model.config.KeyLayoutItem;

/**
 * Builds the keys that every scheme shows at play besides its own.
 */
public abstract class KeyFactory {

    /**
     * The round menu key on the left edge; a tap on it opens the key-edit top menu.
     */
    public static KeyLayoutItem getGameKey() {
        KeyLayoutItem item = new KeyLayoutItem();
        item.viewClassName = GameMenuKeyView.class.getName();
        item.widthPercent = 0.05;
        item.heightPercent = 0.09;
        item.xPercent = 0;
        item.yPercent = 0.45;
        return item;
    }
}
