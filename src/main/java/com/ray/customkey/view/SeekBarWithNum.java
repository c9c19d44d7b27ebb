/*
 * Draws a stepped slider by hand: onDraw lays out a rounded track, a gradient fill up to the
 * thumb, evenly spaced tick dots with optional labels, and finally the thumb bitmap. Each draw
 * recomputes the tick x positions into tickPositions, and touch handling snaps the thumb to the
 * nearest one, stores its index as progress and notifies the SeekBar listener with a null SeekBar.
 * setProgress needs those positions, so a value given before the first draw waits in
 * pendingProgress and is applied at the end of the next onDraw. A press asks the parent not to
 * intercept, which keeps an enclosing scroll container from taking the drag.
 */
package com.ray.customkey.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.SeekBar;

import java.util.ArrayList;

import app.log.Logger;

import commonres.ColorRes;

import customkeyres.ColorIds;
import customkeyres.DrawableIds;

import utils.DisplayUtils;

/**
 * 带有刻度的SeekBar,修复grandparent scroll view 会有滑动冲突
 */
public class SeekBarWithNum extends View {

    //面板透明时候，游戏中
    public boolean gameMode = true;

    //刻度坐标信息
    public final ArrayList<Integer> tickPositions = new ArrayList<>();
    //刻度节点信息(默认 8)
    public int tickNum = 8;
    //刻度信息显示信息
    public ArrayList<String> tickMsgs = new ArrayList<>();
    //标志当前SeekBar是否显示数字和数字代表的信息颜色
    public boolean showNum = false;

    /**
     * Called only from snapToNearestTick, with a null SeekBar and fromUser false; setProgress does
     * not notify it.
     */
    public SeekBar.OnSeekBarChangeListener seekListener;

    //画笔
    public Paint paint;
    //字体大小颜色，SeekBar的尺寸，图标，数字信息等
    public int textColor, textSize, viewHeight, cornerRadius, thumbPadding, trackHeight, sidePadding;
    /**
     * The gradient runs from gradientStartColor at trackLeft to gradientEndColor at thumbX.
     */
    public int gradientEndColor, gradientStartColor;
    //轨道颜色
    public int trackColor;
    /**
     * Rebuilt whenever the thumb moves through a snap or setProgress; onDraw builds one only while
     * it is still null.
     */
    public LinearGradient gradient;
    /**
     * Drawn at the two ends of the view when showNum is set; they also decide how far the track is
     * inset.
     */
    public String minLabel, maxLabel;
    public Bitmap seekIcon;
    // 当前进度索引
    public int progress = 0;
    //滑块的位置
    public int thumbX;
    /**
     * Written by onDraw; snapToNearestTick and setProgress read them for the gradient, so they are
     * 0 before the first draw.
     */
    public float trackLeft, trackRight, trackTop, trackBottom;

    public SeekBarWithNum(Context context) {
        super(context);
        initPaints();
    }

    public SeekBarWithNum(Context context, AttributeSet attrs) {
        super(context, attrs);
        initPaints();
    }

    public SeekBarWithNum(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initPaints();
    }

    public final void drawTicks(Canvas canvas, float fontToCenterVerticalGap) {
        paint.setColor(textColor);

        // The dot radius is half of thumbPadding, and the first dot sits 1.5 radii inside
        // trackLeft.
        float radius = thumbPadding / 2f;
        float startX = trackLeft + radius + radius / 2f;

        // Spacing leaves 1.5 radii at each end. With thumbPadding 8px, trackLeft 10, trackRight
        // 290 and 8 ticks: radius 4, startX 16, gap (280 − 12) / 7 ≈ 38.29, so the last dot is at
        // 284.
        float gap = (trackRight - trackLeft - 3 * radius) / (tickNum - 1);
        // Cleared first, so after each draw the list holds exactly tickNum positions, truncated to
        // int.
        tickPositions.clear();
        for (int i = 0; i < tickNum; i++) {
            float x = startX + gap * i;

            tickPositions.add((int) x);
            canvas.drawCircle(x, viewHeight / 2f, radius, paint); // 刻度点

            //刻度值
            if (i != 0 && i != tickNum - 1 && showNum) {
                String msg = tickMsgs.get(i);
                float textWidth = paint.measureText(msg);
                // Labels are placed below viewHeight by twice the font centering gap.
                canvas.drawText(msg, x - textWidth / 2, viewHeight + 2 * fontToCenterVerticalGap, paint); // 刻度文字
            }
        }
    }

    /**
     * The eight default labels match the default tickNum of 8. minLabel and maxLabel take the first
     * and last labels here and in setTickMsg, and onDraw draws them when showNum is set.
     */
    public final void initPaints() {
        setClickable(true);
        setFocusableInTouchMode(true);

        paint = new Paint();

        paint.setAntiAlias(true);
        trackColor = getContext().getColor(ColorIds.color_525254);
        textColor = getContext().getColor(ColorIds.color_a7c7f8);
        gradientEndColor = getContext().getColor(ColorIds.color_5697ff);
        gradientStartColor = getContext().getColor(ColorIds.color_3d6ecb);
        seekIcon = BitmapFactory.decodeResource(getResources(), DrawableIds.seek_bar_icon);


        textSize = DisplayUtils.dpToPx(getContext(), 12);
        viewHeight = DisplayUtils.dpToPx(getContext(), 30);
        cornerRadius = DisplayUtils.dpToPx(getContext(), 5);
        thumbPadding = DisplayUtils.dpToPx(getContext(), 4);
        trackHeight = DisplayUtils.dpToPx(getContext(), 6);
        sidePadding = DisplayUtils.dpToPx(getContext(), 5);

        // 初始化默认刻度信息
        tickMsgs.add("0.5");
        tickMsgs.add("1");
        tickMsgs.add("2");
        tickMsgs.add("3");
        tickMsgs.add("4");
        tickMsgs.add("10");
        tickMsgs.add("15");
        tickMsgs.add("20");
        minLabel = tickMsgs.get(0);
        maxLabel = tickMsgs.get(tickMsgs.size() - 1);
    }

    /**
     * A progress set before the first draw, applied by onDraw once the ticks exist; -1 when none.
     */
    private int pendingProgress = -1;

    /**
     * 触摸后，修改当前刻度信息
     */
    public final void snapToNearestTick(float x) {
        // The search starts from position 0, and a tick wins only when strictly closer, so ties
        // keep the earlier index. With ticks 16, 54 and 92 and x = 60, tick 16 beats 0, 54 beats
        // 16, and 92 (32 away) loses, giving index 1.
        int nearestIndex = 0;
        int closestTick = 0;

        for (int i = 0; i < tickPositions.size(); i++) {
            Integer tick = tickPositions.get(i);
            if (Math.abs(tick - x) < Math.abs(closestTick - x)) {
                closestTick = tick;
                nearestIndex = i;
            }
        }

        // A move that stays on the current tick does nothing, so the listener fires once per tick
        // change.
        if (nearestIndex != this.progress) {
            this.progress = nearestIndex;

            Integer firstTickPosition = tickPositions.get(0);
            // The first tick maps to thumbX 0; onDraw then clamps the thumb's left edge to
            // trackLeft, so the thumb sits flush with the track start.
            thumbX = (closestTick == firstTickPosition) ? 0 : closestTick;
            gradient = new LinearGradient(trackLeft, trackTop, thumbX, trackBottom, gradientStartColor, gradientEndColor, Shader.TileMode.CLAMP);

            invalidate();

            if (seekListener != null) {
                seekListener.onProgressChanged(null, this.progress, false);
            }
        }
    }

    /**
     * 返回 tick信息
     */
    public ArrayList<String> getTickMsg() {
        // Returns the live list, so changes to it show in later draws.
        return tickMsgs;
    }

    /**
     * 返回当前 tick节点总数
     */
    public int getTickNum() {
        return tickNum;
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        int viewWidth = getWidth();

        paint.setColor(textColor);
        paint.setTextSize(textSize);

        Paint.FontMetrics fm = paint.getFontMetrics();
        float fontTotalHeight = fm.bottom - fm.top;
        // Half the text height minus the descent; added to a centre line, it puts the baseline
        // where the glyphs look centred. With top −14 and bottom 4: 18 / 2 − 4 = 5.
        float fontVerticalCenterGap = fontTotalHeight / 2 - fm.bottom;

        // With labels shown, the track sits between the two labels with thumbPadding on each side.
        // Otherwise only sidePadding insets it.
        if (showNum) {
            float textLeft = 0;
            float textY = viewHeight / 2f + fontVerticalCenterGap;
            canvas.drawText(minLabel, textLeft, textY, paint);

            float textRight = paint.measureText(minLabel);
            float maxWidth = paint.measureText(maxLabel);
            canvas.drawText(maxLabel, viewWidth - maxWidth, textY, paint);

            trackLeft = textRight + thumbPadding;
            trackRight = viewWidth - maxWidth - thumbPadding;
        } else {
            trackLeft = sidePadding;
            trackRight = viewWidth - sidePadding;
        }

        paint.setColor(trackColor);
        // The track is centred on viewHeight, not on the measured height.
        trackTop = (viewHeight - trackHeight) / 2f;
        trackBottom = trackTop + trackHeight;
        canvas.drawRoundRect(trackLeft, trackTop, trackRight, trackBottom, cornerRadius, cornerRadius, paint);

        float thumbTop = (viewHeight - seekIcon.getHeight()) / 2f;
        int iconWidth = seekIcon.getWidth();
        // The thumb is centred on thumbX, then clamped between trackLeft and trackRight −
        // iconWidth. With trackLeft 10, an icon width of 20 and thumbX 0, the left edge −10 is
        // pulled to 10.
        float thumbDrawLeft = thumbX - iconWidth / 2f;
        float thumbMostLeft = trackLeft;
        float thumbMostRight = trackRight - iconWidth;

        if (thumbDrawLeft <= thumbMostLeft) {
            thumbDrawLeft = thumbMostLeft;
        } else if (thumbDrawLeft >= thumbMostRight) {
            thumbDrawLeft = thumbMostRight;
        }

        if (gradient == null) {
            gradient = new LinearGradient(trackLeft, trackTop, thumbX, trackBottom, gradientStartColor, gradientEndColor, Shader.TileMode.CLAMP);
        }

        paint.setShader(gradient);
        // The fill ends at the thumb's centre, not at thumbX, because the clamp can move the
        // thumb.
        canvas.drawRoundRect(trackLeft, trackTop, thumbDrawLeft + iconWidth / 2f, trackBottom, cornerRadius, cornerRadius, paint);
        paint.setShader(null);

        // 绘制刻度
        drawTicks(canvas, fontVerticalCenterGap);
        // The value is applied only after drawTicks has filled the positions. setProgress then
        // invalidates, so the thumb moves on the next frame, since this frame already fixed
        // thumbDrawLeft.
        if (pendingProgress >= 0) {
            int pending = pendingProgress;
            pendingProgress = -1;
            setProgress(pending);
        }

        // 滑块图标
        Logger.info("SeekBarWithNum", "onDrawIconLeft" + thumbDrawLeft);
        canvas.drawBitmap(seekIcon, thumbDrawLeft, thumbTop, paint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // ACTION_DOWN has no break and falls into the MOVE branch, so the press itself
                // also snaps.
                getParent().requestDisallowInterceptTouchEvent(true);
            case MotionEvent.ACTION_MOVE:
                snapToNearestTick(event.getX());
                break;
            case MotionEvent.ACTION_CANCEL:
                snapToNearestTick(event.getX());
                break;
            case MotionEvent.ACTION_UP:
                snapToNearestTick(event.getX());
                break;

        }

        // Returning true for every action keeps the whole gesture in this view.
        return true;
    }

    public void setGameMode(boolean isGameMode) {
        this.gameMode = isGameMode;

        // Start and end are set to the same colour, so the fill becomes flat. A gradient already
        // built keeps its old colours until the next snap or setProgress rebuilds it.
        textColor = getContext().getColor(ColorRes.white);
        gradientEndColor = getContext().getColor(ColorIds.color_4a5dff_40c259);
        gradientStartColor = getContext().getColor(ColorIds.color_4a5dff_40c259);
    }

    /**
     * 设置Seek进度监听回调
     */
    public void setOnSeekBarChangeListener(SeekBar.OnSeekBarChangeListener listener) {
        this.seekListener = listener;
    }

    /**
     * 设置进度，在onDraw之后调用
     */
    public void setProgress(int progress) {
        // Tick positions exist only after a draw, which then applies the progress kept here (a
        // re-post until then kept the main thread busy while the bar was not drawn).
        if (tickPositions.isEmpty()) {
            pendingProgress = progress;
            return;
        }

        // progress is stored before the bounds check, so an index past the last tick is kept while
        // the thumb stays where it was.
        this.progress = progress;
        if (this.progress >= tickPositions.size()) {
            Logger.infoArgs("SeekBarWithNum", "sizeProgress is out of bounds", progress, tickPositions.size());
            return;
        }

        int position = tickPositions.get(this.progress);
        // The same rule as in snapToNearestTick: the first tick maps thumbX to 0, which onDraw
        // clamps to trackLeft.
        thumbX = (position == tickPositions.get(0)) ? 0 : position;
        gradient = new LinearGradient(trackLeft, trackTop, thumbX, trackBottom, gradientStartColor, gradientEndColor, Shader.TileMode.CLAMP);

        invalidate();
    }

    /**
     * 设置Seek图标
     */
    public void setSeekBarIcon(Bitmap seekIcon) {
        this.seekIcon = seekIcon;
    }

    /**
     * 设置SeekBar下是否显示数字及数字对应的信息
     */
    public void setShowNum(boolean showNum) {
        this.showNum = showNum;
    }

    /**
     * 设置Seek刻度信息详细信息
     */
    public void setTickMsg(ArrayList<String> ticks) {
        // The list is kept as given and tickNum follows its size. The list needs at least one
        // entry, since its first and last entries become the end labels.
        this.tickMsgs = ticks;
        this.tickNum = tickMsgs.size();
        this.minLabel = tickMsgs.get(0);
        this.maxLabel = tickMsgs.get(tickMsgs.size() - 1);
    }

    /**
     * 设置Seek刻度总数
     */
    public void setTickNum(int tickNum) {
        // Labels and end texts stay unchanged, so with showNum set tickMsgs must still cover every
        // inner index below the new count.
        this.tickNum = tickNum;
    }
}
