/*
 * Draws an on/off switch as a rounded rectangle coloured by checked, with a white circle thumb
 * whose centre is thumbX. A click runs animateToggle, which slides thumbX between the two ends
 * over 100 ms, flips checked when the animation starts and tells the listener when it ends.
 * setCheck sets the state with no animation or callback, and needsPositionSync makes the next
 * onDraw snap the thumb to the matching end.
 */
package com.ray.customkey.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import utils.DisplayUtils;

import res.ColorIds;

import common.ColorRes;

public class CustomSwitch extends View {
    public Paint paint;
    public int colorOn;
    public int colorOff;
    public int colorThumb;
    public int switchRadius;
    public int margin;
    public int thumbRadius;
    /**
     * True until the first draw and after setCheck; onDraw then derives thumbX from checked
     * instead of keeping an animated value.
     */
    public boolean needsPositionSync = true;
    public int thumbX = 0;
    public boolean checked;
    public ValueAnimator animator;
    public OnCheckChangeListener listener;

    public CustomSwitch(Context context) {
        super(context);
        initView();
    }

    public CustomSwitch(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public CustomSwitch(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView();
    }

    public final void initView() {
        paint = new Paint();
        paint.setAntiAlias(true);
        colorOn = getResources().getColor(ColorIds.color_5391F7);
        colorOff = getResources().getColor(ColorIds.color_455d7f);
        colorThumb = getResources().getColor(ColorRes.white);
        switchRadius = DisplayUtils.dpToPx(getContext(), 24);
        margin = DisplayUtils.dpToPx(getContext(), 4);
        thumbRadius = DisplayUtils.dpToPx(getContext(), 8);

        this.setOnClickListener(v -> {
            //动画过程中点击 就不再进行下一次动画
            if (animator != null && animator.isRunning()) {
                return;
            }
            animateToggle();
        });
    }

    public final void updateThumbPosition(ValueAnimator animation) {
        // Each animated value becomes the thumb centre and triggers a redraw.
        thumbX = (int) animation.getAnimatedValue();
        postInvalidate();
    }

    public final void animateToggle() {
        int width = getWidth();
        // The thumb centre stops margin + thumbRadius inside each side: a width of 48 with margin
        // 4 and radius 8 gives 12 and 36.
        int startX = margin + thumbRadius;
        int endX = width - margin - thumbRadius;
        int fromX = checked ? endX : startX;
        int toX = checked ? startX : endX;

        animator = ValueAnimator.ofInt(fromX, toX);
        animator.setDuration(100);
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation, boolean isReverse) {
                super.onAnimationStart(animation, isReverse);
                // Flipping at the start switches the background colour from the first animated
                // frame; the listener hears of it only at the end.
                checked = !checked;
            }

            @Override
            public void onAnimationEnd(Animator animation, boolean isReverse) {
                if (listener != null) {
                    listener.onCheckChanged(checked);
                }
            }
        });
        animator.addUpdateListener(this::updateThumbPosition);
        animator.start();
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int height = getHeight();
        int width = getWidth();
        paint.setColor(checked ? colorOn : colorOff);
        //绘制背景
        canvas.drawRoundRect(0, 0, width, height, switchRadius, switchRadius, paint);
        //绘制thumb
        paint.setColor(colorThumb);
        if (needsPositionSync) {
            thumbX = checked ? width - margin - thumbRadius : margin + thumbRadius;
            needsPositionSync = false;
        }
        canvas.drawCircle(thumbX, height >> 1, thumbRadius, paint);
    }

    public void setCheck(boolean check) {
        // Skips the animation and the listener; the thumb jumps to its end on the next draw.
        needsPositionSync = true;
        this.checked = check;
        invalidate();
    }

    public void setOnCheckChangeListener(OnCheckChangeListener listener) {
        this.listener = listener;
    }

    public interface OnCheckChangeListener {
        void onCheckChanged(boolean check);
    }
}
