/*
 * Serializable key-layout scheme holding a name, its on-screen key items and ids. Identity is by
 * name alone, so two schemes with the same name are equal and hash alike whatever their keys or
 * ids.
 */
package app.scheme;

import model.config.KeyLayoutItem;

import java.io.Serializable;
import java.util.List;
import java.util.Objects;

public class KeyScheme implements Serializable {
    public String name;
    public boolean isDefault;
    public List<KeyLayoutItem> screenKeyBeans;
    public long schemeId;
    public long customId;
    public boolean mIsGameHandles;

    public KeyScheme() {
    }

    /**
     * Every constructor except the no-arg one marks the scheme as default, and ids that are not
     * passed stay 0.
     */
    public KeyScheme(String name, List<KeyLayoutItem> screenKeyBeans) {
        this.isDefault = true;
        this.name = name;
        this.screenKeyBeans = screenKeyBeans;
    }

    public KeyScheme(String name, List<KeyLayoutItem> screenKeyBeans, long schemeId) {
        this.isDefault = true;
        this.name = name;
        this.screenKeyBeans = screenKeyBeans;
        this.schemeId = schemeId;
    }

    public KeyScheme(String name, List<KeyLayoutItem> screenKeyBeans, long schemeId, boolean isGame) {
        this.isDefault = true;
        this.name = name;
        this.screenKeyBeans = screenKeyBeans;
        this.schemeId = schemeId;
        this.mIsGameHandles = isGame;
    }

    /**
     * copy takes the name, default flag, customId and game flag, but leaves this scheme's key list
     * and schemeId unchanged.
     */
    public void copy(KeyScheme keyScheme) {
        this.name = keyScheme.name;
        this.isDefault = keyScheme.isDefault;
        this.customId = keyScheme.customId;
        this.mIsGameHandles = keyScheme.mIsGameHandles;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) return true;
        // Because classes are compared with getClass, a subclass instance never equals a plain
        // KeyScheme.
        if (obj == null || getClass() != obj.getClass()) return false;
        KeyScheme keyScheme = (KeyScheme) obj;
        return Objects.equals(name, keyScheme.name);
    }

    @Override
    public int hashCode() {
        return Objects.hash(name);
    }
}
