/*
 * Draws a horizontal slider whose value is a fraction from 0 to 1: a rounded track with a gradient
 * fill up to an ImageView thumb held as a child. setProgress stores the fraction and flags
 * needsLayout, and the next dispatchDraw turns it into a thumb x once the width is known. Touches
 * instead move the thumb directly and report the fraction back through SeekBarListener. Track and
 * fill are painted before super.dispatchDraw, so the thumb draws over them.
 */
package com.ray.customkey.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.widget.ImageView;
import android.widget.LinearLayout;

import utils.DisplayUtils;

import res.ColorIds;
import res.DrawableIds;
import res.DrawableRes;

public class CustomSeekBar extends LinearLayout {
    public Paint paint;

    public int colorTrack;
    public int colorStart;
    public int colorEnd;
    /**
     * Corner radius, also used as the track's thickness.
     */
    public int radius;
    /**
     * Minimum gap kept between the thumb and each side of the view.
     */
    public int padding;

    /**
     * Set by setProgress so the thumb x is recomputed from progress on the next draw; touches set
     * thumbX directly and leave this false.
     */
    public boolean needsLayout = true;

    public ImageView thumb;
    public int thumbWidth;

    /**
     * Left edge of the thumb in view pixels, not its centre.
     */
    public int thumbX;

    public float progress;

    public LinearGradient gradient;
    /**
     * Horizontal inset of the track and of the fill's start.
     */
    public int trackInset;

    public final void initView() {
        paint = new Paint();
        paint.setStyle(Paint.Style.FILL);
        paint.setAntiAlias(true);
        paint.setStrokeJoin(Paint.Join.ROUND);
        paint.setStrokeCap(Paint.Cap.ROUND);

        thumb = new ImageView(getContext());
        thumb.setImageResource(DrawableIds.seek_bar_icon);
        LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        lp.gravity = Gravity.CENTER_VERTICAL;
        thumb.setLayoutParams(lp);
        thumb.setBackgroundResource(DrawableRes.background_32dp_material);
        // This intrinsic width stands for the thumb's width in every position formula.
        thumbWidth = thumb.getDrawable().getIntrinsicWidth();
        addView(thumb);

        colorTrack = getContext().getResources().getColor(ColorIds.color_525254);
        colorStart = getContext().getResources().getColor(ColorIds.color_3d6ecb);
        colorEnd = getContext().getResources().getColor(ColorIds.color_5697ff);

        radius = DisplayUtils.dpToPx(getContext(), 6);
        padding = DisplayUtils.dpToPx(getContext(), 6);
        trackInset = DisplayUtils.dpToPx(getContext(), 10);
        // Placeholder; dispatchDraw replaces it every frame.
        gradient = new LinearGradient(0, 0, 0, 0, colorStart, colorEnd, Shader.TileMode.CLAMP);
        lastCallbackTime = System.currentTimeMillis();
    }

    @Override
    public void dispatchDraw(Canvas canvas) {
        if (needsLayout) {
            // Progress spans width minus thumb minus both paddings: width 300, thumb 40 and
            // padding 18 give a range of 224, so 0.5 puts the thumb at 18 + 112 = 130.
            thumbX = padding + (int) (progress * (getWidth() - thumbWidth - (padding << 1)));
            //stop thumb from moving off screen
            clampThumb();
            needsLayout = false;
        }

        paint.setColor(colorTrack);

        int w = getWidth();
        int h = getHeight();
        int r = radius;
        int rr = r;
        // The track is rr pixels thick and centred vertically: height 40 and radius 18 give top 11
        // and bottom 29.
        float t = (h - rr) >> 1;
        float b = (h + rr) >> 1;
        //固定的进度样式
        canvas.drawRoundRect(trackInset, t, w - trackInset, b, r, r, paint);
        //实际的进度样式
        gradient = new LinearGradient(trackInset, t, thumbX + trackInset, b, colorStart, colorEnd, Shader.TileMode.CLAMP);
        // The gradient is rebuilt each frame to span the current fill, so its full colour range
        // ends at the thumb; the shader is cleared afterwards so the next frame's track draws
        // flat.
        paint.setShader(gradient);
        canvas.drawRoundRect(trackInset, t, thumbX + trackInset, b, r, r, paint);
        paint.setShader(null);

        super.dispatchDraw(canvas);
    }

    /**
     * Keeps thumbX within padding and width - thumbWidth - padding, then moves the thumb view
     * there.
     */
    public final void clampThumb() {
        if (thumbX < padding) {
            thumbX = padding;
        }
        if (thumbX > getWidth() - thumbWidth - padding) {
            thumbX = getWidth() - thumbWidth - padding;
        }
        thumb.setX(thumbX);
    }

    /**
     * Does not notify the listener; the position is applied on the next draw, after layout has
     * given the view a width.
     */
    public void setProgress(float progress) {
        this.progress = progress;
        needsLayout = true;
        postInvalidate();
    }

    /**
     * Time of the last throttled report; it starts at construction time.
     */
    public long lastCallbackTime;

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                //android would usually steal touch events from us
                getParent().requestDisallowInterceptTouchEvent(true);
            // DOWN has no break and falls through, so a press moves the thumb and reports just
            // like a move.
            case MotionEvent.ACTION_MOVE:
                // The touch x becomes the thumb's left edge before clamping.
                thumbX = (int) event.getX();
                //stop thumb from moving off screen
                clampThumb();
                // 触发重绘，这会调用 dispatchDraw(Canvas canvas)
                invalidate();

                // 按下时添加视觉反馈
                thumb.setPressed(true);
                //sample at most every 50 ms
                long time = System.currentTimeMillis();
                // The fraction inverts dispatchDraw's mapping, so x 130 gives (130 - 18) / 224 =
                // 0.5; a zero range yields NaN or infinity from float division, not an exception.
                if (listener != null && time - lastCallbackTime > 50) {
                    lastCallbackTime = time;
                    listener.onProgress(((float) (thumbX - padding)) / (getWidth() - thumbWidth - (padding << 1)));
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // 抬起或取消时，移除视觉反馈
                thumb.setPressed(false);
                // Lift and cancel always report, bypassing the throttle, so the listener ends on
                // the final position.
                if (listener != null) {
                    listener.onProgress(((float) (thumbX - padding)) / (getWidth() - thumbWidth - (padding << 1)));
                }
                return true;
            default:
                break;
        }
        // Every event is consumed, including actions not handled above.
        return true;
    }

    public interface SeekBarListener {
        void onProgress(float progress);
    }

    public SeekBarListener listener;

    public void setOnSeekBarChangeListener(SeekBarListener listener) {
        this.listener = listener;
    }

    public CustomSeekBar(Context context) {
        super(context);
        initView();
    }

    public CustomSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public CustomSeekBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView();
    }
}
