/*
 * Vertical scroll bar shown in place of the mouse middle key. A ball follows the finger between an
 * up and a down icon, and its side of the bar's midpoint becomes mouse wheel steps sent through
 * ConnectJniUtil. Events reach it directly or forwarded from KeyView's moves. onTouchEvent clamps
 * the ball, sends at most one step per 100 ms, and redraws.
 */
package com.ray.customkey.key;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import app.log.Logger;

import app.stream.ConnectJniUtil;

import res.ColorIds;
import res.DrawableRes;
import res.DrawableIds;
import utils.DisplayUtils;

/**
 * 鼠标中键滚动条
 */
public class MouseMiddleScrollBar extends View {

    /**
     * Drawn at the top and bottom of the bar, inset by margin.
     */
    public Bitmap upBitmap;
    public Bitmap downBitmap;

    public int margin;

    /**
     * Ball centre in view pixels; it starts at 150 until the first touch and is clamped only
     * inside onTouchEvent.
     */
    public int scrollY = 150;

    public Paint paint;

    public int radius;

    /**
     * Time of the last wheel step, reset to zero on ACTION_UP. With it at zero, ACTION_DOWN passes
     * the 100 ms check at once and steps immediately. A first MOVE instead stamps it and waits.
     */
    public long lastScrollTime = 0;

    public MouseMiddleScrollBar(Context context) {
        super(context);
        initResources();
    }

    public MouseMiddleScrollBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        initResources();
    }

    public MouseMiddleScrollBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initResources();
    }

    /**
     * Margin is 5 dp and the ball radius 13 dp, both converted to pixels once here.
     */
    public final void initResources() {
        paint = new Paint();
        paint.setColor(getContext().getColor(ColorIds.color_9cb8c7));
        paint.setAntiAlias(true);
        setBackgroundResource(DrawableRes.bg_mouse_middle_scroll_bar);

        upBitmap = BitmapFactory.decodeResource(getResources(), DrawableIds.middle_scroll_bar_up);
        downBitmap = BitmapFactory.decodeResource(getResources(), DrawableIds.middle_scroll_bar_down);

        margin = DisplayUtils.dpToPx(getContext(), 5);
        radius = DisplayUtils.dpToPx(getContext(), 13);
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        final int w = getWidth();
        //绘制圆球
        canvas.drawCircle(w / 2, scrollY, radius, paint);

        //绘制图标
        int left = (w - upBitmap.getWidth()) / 2;
        canvas.drawBitmap(upBitmap, left, margin, paint);
        canvas.drawBitmap(downBitmap, left, getHeight() - margin - downBitmap.getHeight(), paint);

    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int action = event.getAction();
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                scrollY = (int) (event.getY());
                break;
            case MotionEvent.ACTION_MOVE:
                if (lastScrollTime == 0) {
                    lastScrollTime = System.currentTimeMillis();
                }
                scrollY = (int) (event.getY());
                break;
            case MotionEvent.ACTION_UP:
                lastScrollTime = 0;
                scrollY = (int) (event.getY());
                break;
            default:
                break;
        }
        Logger.infoTagIfVerbose("MouseMiddleScrollBar", "current event"
                + MotionEvent.actionToString(event.getAction())
                + " MOVE Y" + scrollY);
        // Ball range is the bar's top and bottom, taken in the view's own coordinates, inset by the ball
        // diameter plus margin.
        int minY = radius * 2 + margin;
        int maxY = getHeight() - radius * 2 - margin;

        if (scrollY < minY) {
            scrollY = minY;
        }
        if (scrollY > maxY) {
            scrollY = maxY;
        }
        // Example: height 300 px, radius 39 and margin 15 give minY 93, maxY 207 and mid 150. A
        // ball at 180 sends -1, at 120 sends +1, and exactly at mid sends nothing.
        int mid = (maxY + minY) / 2;

        long currentTimeMillis = System.currentTimeMillis();
        // No step is sent on ACTION_UP, and scrolling continues only while touch events keep
        // arriving.
        if (action != MotionEvent.ACTION_UP && currentTimeMillis - lastScrollTime > 100) {
            lastScrollTime = currentTimeMillis;
            if (scrollY > mid) {
                ConnectJniUtil.sendMouseWheel((byte) -1);
            } else if (scrollY < mid) {
                ConnectJniUtil.sendMouseWheel((byte) 1);
            }
        }

        invalidate();
        return true;
    }


}
