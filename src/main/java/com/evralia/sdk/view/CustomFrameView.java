/*
 * ConstraintLayout that, in each constructor, inflates the FrameBitDiySetProtrait layout into
 * itself and keeps the resulting binding in the public binding field.
 */
package com.evralia.sdk.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.evralia.sdk.databinding.FrameBitDiySetProtraitBinding;

public class CustomFrameView extends ConstraintLayout {

    public FrameBitDiySetProtraitBinding binding;

    public CustomFrameView(Context context) {
        super(context);
        initBinding();
    }

    public CustomFrameView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initBinding();
    }

    public CustomFrameView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initBinding();
    }

    private void initBinding(){
        // With attachToRoot true, the inflated views become children of this layout.
        binding = FrameBitDiySetProtraitBinding.inflate(LayoutInflater.from(getContext()), this, true);
    }
}
