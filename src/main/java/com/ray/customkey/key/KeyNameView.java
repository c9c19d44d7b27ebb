/*
 * A text view whose setX and setY keep it inside its parent. Negative values become 0, and values
 * past the parent's far edge are pulled back so the view ends at that edge.
 */
package com.ray.customkey.key;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;

public class KeyNameView extends AppCompatTextView {

    public KeyNameView(@NonNull Context context) {
        super(context);
    }

    @Override
    public void setX(float x) {
        if (x <= 0) {
            x = 0;
        } else {
            ViewGroup parent = (ViewGroup) getParent();
            if (parent != null) {
                float parentWidth = parent.getWidth();
                // In a 500 px parent, a 100 px view asked for x 450 lands at 400; with no parent
                // only the lower bound applies.
                if (x >= (parentWidth - getWidth())) {
                    x = (parentWidth - getWidth());
                }
            }
        }
        super.setX(x);
    }

    @Override
    public void setY(float y) {
        if (y <= 0) {
            y = 0;
        } else {
            ViewGroup parent = (ViewGroup) getParent();
            if (parent != null) {
                float parentHeight = parent.getHeight();
                if (y >= (parentHeight - getHeight())) {
                    y = (parentHeight - getHeight());
                }
            }
        }
        super.setY(y);
    }

    public KeyNameView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public KeyNameView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
