/*
 * Pairs a rectangle with a text string. The fields are public, and the getters return them
 * unchanged.
 */
package app.player;

import android.graphics.Rect;

public final class TextRegion {
    public Rect bounds;
    public String text;

    public TextRegion(Rect bounds_, String text_) {
        this.bounds = bounds_;
        this.text = text_;
    }

    public Rect getBounds() {
        return this.bounds;
    }

    public String getText() {
        return this.text;
    }
}
