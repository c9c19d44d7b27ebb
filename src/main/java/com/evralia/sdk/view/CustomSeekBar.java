/*
 * Horizontal slider drawn by hand. onDraw paints a rounded track and a progress bar up to the
 * thumb, which is a child ImageView moved with setX. setProgress only stores a fraction; the first
 * onDraw turns it into a thumb position. After that, touches move the thumb directly, and the
 * fraction is reported to the listener when the finger lifts or the gesture is cancelled.
 */
package com.evralia.sdk.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.widget.ImageView;
import android.widget.LinearLayout;

import app.flutterplugin.ColorRes;
import app.flutterplugin.DrawableRes;

import app.desktop.ResUtils;

import utils.DisplayUtils;

public class CustomSeekBar extends LinearLayout {

    public Paint paint;
    public int thumbX;
    public ImageView thumb;
    public int trackColor, progressColor;
    public int thumbWidth;
    public int cornerRadius; // 圆角半径
    public int padding;
    public boolean needsInit = true; // 添加一个标志来跟踪是否需要初始化
    /**
     * Fraction from 0 to 1, read only by the first onDraw while needsInit is true, so it should be
     * set before the first draw.
     */
    public float progress;
    public SeekBarChangeListener listener;
    public int sideInset;

    public CustomSeekBar(Context context) {
        super(context);
        initView();
    }

    public CustomSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public CustomSeekBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    public final void initView(){
        // A LinearLayout with no background skips onDraw, which draws the track.
        setWillNotDraw(false);

        paint = new Paint();
        paint.setStyle(Paint.Style.FILL); // 设置Paint为填充模式
        paint.setAntiAlias(true);// 设置抗锯齿
        paint.setStrokeJoin(Paint.Join.ROUND); // 设置线段连接处的样式为圆形
        paint.setStrokeCap(Paint.Cap.ROUND); // 设置线段端点的样式为圆形

        thumb = new ImageView(getContext());
        thumb.setImageResource(DrawableRes.evralia_desktop_seekbar_icon);

        LayoutParams lp = new LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT
        );
        lp.gravity = Gravity.CENTER_VERTICAL;
        thumb.setLayoutParams(lp);

        thumb.setBackgroundResource(DrawableRes.background_32dp_material);
        // Taken from the drawable rather than the laid-out view, so it is known before layout.
        thumbWidth = thumb.getDrawable().getIntrinsicWidth();

        addView(thumb);

        trackColor = ResUtils.getColor(ColorRes.color_525254);

        progressColor = ResUtils.getColor(ColorRes.color_445FFF_40c259);

        cornerRadius = DisplayUtils.dpToPx(getContext(), 6);

        padding = DisplayUtils.dpToPx(getContext(), 6);

        sideInset = DisplayUtils.dpToPx(getContext(), 10);
    }

    /**
     * Keeps the thumb's left edge between padding and width - thumbWidth - padding; for example,
     * width 300, thumbWidth 40 and padding 12 give a range of 12 to 248.
     */
    public final void clampThumb() {
        if (thumbX < padding) thumbX = padding;
        if (thumbX > getWidth() - thumbWidth - padding) thumbX = getWidth() - thumbWidth - padding;
        thumb.setX(thumbX);
    }

    @Override
    public void onDraw(Canvas canvas) {

        if (needsInit) {
            // Example: progress 0.5 with width 300, thumbWidth 40 and padding 12 gives 12 + 0.5 *
            // 236 = 130.
            thumbX = padding + (int) (progress * (getWidth() - thumbWidth - padding * 2));
            clampThumb();
            needsInit = false;
        }

        paint.setColor(trackColor);

        int width = getWidth();
        int height = getHeight();
        // Because >> binds looser than -, this is (height - cornerRadius) / 2, a bar cornerRadius
        // tall centred vertically; for example, height 40 and radius 18 give top 11 and bottom 29.
        int h = height - cornerRadius >> 1;
        canvas.drawRoundRect(
             sideInset,
                h,
                width - sideInset,
                height + cornerRadius >> 1,
                cornerRadius,
                cornerRadius,
                paint
        );

        paint.setColor(progressColor);

        // The progress bar shares the track's left, top and bottom and ends at thumbX shifted by
        // sideInset.
        canvas.drawRoundRect(
               sideInset,
                h,
                thumbX + sideInset,
                height + cornerRadius >> 1,
                cornerRadius,
                cornerRadius,
                paint
        );
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {

        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
                // The finger's x becomes the thumb's left edge, then clampThumb pulls it back into
                // range.
                thumbX = (int) event.getX();
                clampThumb();
                invalidate();
                thumb.setPressed(true);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                thumb.setPressed(false);
                if (listener != null){
                    // Reverses the onDraw formula: (130 - 12) / 236 = 0.5 for the example above, 0
                    // at the left limit and 1 at the right.
                    listener.onProgressChanged(
                            (thumbX - padding)/(float)(getWidth() - thumbWidth - padding * 2)
                    );
                }
                break;
            default:
        }

        // Returning true keeps MOVE, UP and CANCEL events coming to this view.
        return true;
    }

    public void setProgress(float progress) {
        this.progress = progress;
    }

    public void setOnSeekBarChangeListener(SeekBarChangeListener listener){
        this.listener = listener;
    }

    public interface SeekBarChangeListener {
        void onProgressChanged(float progress);
    }
}
