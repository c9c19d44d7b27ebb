/*
 * Toggle switch drawn on a View: a rounded background in the on or off colour with a circular
 * thumb at thumbX. A click runs toggle, which asks the listener first and then animates thumbX
 * between the two end positions over 100 ms. toggle also registers a start callback that flips
 * checked. setCheck sets the state without animation and lets the next onDraw place the thumb at
 * the matching end.
 */
package com.evralia.sdk.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import utils.DisplayUtils;

import colors.ColorIds;

import app.flutterplugin.ColorRes;

import app.desktop.ResUtils;

public class CustomSwitch extends View {

    public boolean checked;
    public int onColor, offColor;
    public int thumbColor;
    public Paint paint;
    public int cornerRadius;
    public int padding, thumbRadius;
    public ValueAnimator animator;
    //setCheck 之后需要在下一次绘制时同步滑块位置
    public boolean needsThumbSync = true;
    public CheckChangeListener listener;
    public int thumbX = 0;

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

    public final void initView(){

        paint = new Paint();

        paint.setAntiAlias(true);// 设置抗锯齿

        onColor = ResUtils.getColor(ColorIds.color_4a5dff_40c259);

        offColor = ResUtils.getColor(ColorRes.color_444445);

        thumbColor = ResUtils.getColor(ColorRes.white);

        cornerRadius = DisplayUtils.dpToPx(getContext(), 24);

        padding = DisplayUtils.dpToPx(getContext(), 4);

        thumbRadius = DisplayUtils.dpToPx(getContext(), 8);

        setOnClickListener(view -> {

            // Clicks that arrive while an animation is running are ignored, so no second toggle
            // starts mid-slide.
            if (animator != null && animator.isRunning()) return;

            toggle();
        });
    }

    public final void updateThumb(ValueAnimator vt){
        // ofInt produces Integer values, so the cast unboxes; postInvalidate schedules the redraw
        // that paints the new position.
        thumbX = (int) vt.getAnimatedValue();
        postInvalidate();
    }

    public final void toggle(){

        // The listener receives the requested new state; returning false vetoes the change and
        // nothing animates.
        if (listener != null && !listener.onCheckChanged(!checked)) return;

        int width = getWidth();

        // s0 and s1 are the thumb centre x at the off and on ends; for example, width 100, padding
        // 8 and radius 16 give 24 and 76.
        int s0 = padding + thumbRadius;

        int s1 = width - padding - thumbRadius;

        // Runs from the end matching the current state to the opposite end.
        animator = ValueAnimator.ofInt(checked ? s1 : s0, checked ? s0 : s1);

        animator.setDuration(100);

        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation, boolean isReverse) {
                super.onAnimationStart(animation, isReverse);
                checked = !checked;
            }

            @Override
            public void onAnimationEnd(Animator animation, boolean isReverse) {

            }
        });

        animator.addUpdateListener(this::updateThumb);

        animator.start();
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int height = getHeight();
        int width = getWidth();
        // 绘制背景
        paint.setColor(checked ? onColor : offColor);
        canvas.drawRoundRect(0, 0, width, height, cornerRadius, cornerRadius, paint);
        // 绘制滑块
        paint.setColor(thumbColor);

        if (needsThumbSync) {
            //Code initiative call to setCheck as initialization.
            thumbX = checked ? width - padding - thumbRadius : padding + thumbRadius;
            needsThumbSync = false;
        }

        // height >> 1 centres the thumb vertically.
        canvas.drawCircle(thumbX, height >> 1, thumbRadius, paint);
    }

    public void setCheck(boolean check){
        // Only the state and flag change here; the thumb jumps to its end on the next draw, which
        // also works before the view has a width.
        needsThumbSync = true;
        this.checked = check;
        invalidate();
    }

    public void setOnCheckChangeListener(CheckChangeListener listener){
        this.listener = listener;
    }

    public interface CheckChangeListener {
        boolean onCheckChanged(boolean isChecked);
    }
}
