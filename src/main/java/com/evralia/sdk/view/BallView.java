/*
 * Touch strip that draws a ball at the finger's vertical position and converts its side of the
 * midline into mouse-wheel steps sent through ConnectJniUtil. Each touch event clamps ballY inside
 * a 52 px margin and redraws the ball. A wheel step goes out at most once per 100 ms: -1 when the
 * ball is below the midline and 1 when it is above.
 */
package com.evralia.sdk.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import app.stream.ConnectJniUtil;

public class BallView extends View {

    /**
     * Starts at 150 px until the first touch; onDraw uses it as the circle's centre y.
     */
    public int ballY = 150;

    public Paint paint;

    public BallView(Context context) {
        this(context, null);
    }

    public BallView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BallView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initPaint();
    }

    public final void initPaint(){
        paint = new Paint();
        paint.setColor(Color.parseColor("#9CB8C7"));
        paint.setAntiAlias(true);
    }

    public int getInitMeasuredHeight(){
        return getMeasuredHeight()/2;
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        int radius = 26;

        // Centre x is half the width; the 26 px radius keeps the circle inside the 52 px clamp
        // margin.
        canvas.drawCircle(getWidth()/2,ballY,radius,paint);
    }

    public long lastTouchTime;

    @Override
    public boolean onTouchEvent(MotionEvent event) {

        int action = event.getAction();

        switch (action){
            case MotionEvent.ACTION_DOWN:
                // Resetting the timer on press holds back the first wheel step until more than 100
                // ms after the finger goes down.
                lastTouchTime = System.currentTimeMillis();
                ballY = (int) event.getY();
            case MotionEvent.ACTION_MOVE:
                ballY = (int) event.getY();
                ballY = (int) event.getY();
                break;
            case MotionEvent.ACTION_UP:
                ballY = (int) event.getY();
                break;
        }

        // Keeps the ball 52 px inside the top and bottom edges of this view.
        int margin = 52;
        int top = margin;
        int bottom = getHeight() - margin;

        if (ballY < top) ballY = top;
        if (ballY > bottom) ballY = bottom;

        // Example: height 400 gives top 52, bottom 348 and anchor 200; ballY 250 sends -1, 150
        // sends 1, and exactly 200 sends nothing.
        int anchor = (top + bottom) / 2;

        // 每 100ms 最多发送一次滚轮事件，方向取决于小球在中线的哪一侧
        long time = System.currentTimeMillis();
        if (time - lastTouchTime > 100){
            lastTouchTime = time;
            if (ballY > anchor){
                ConnectJniUtil.sendMouseWheel((byte) -1);
            } else if (ballY < anchor) {
                ConnectJniUtil.sendMouseWheel((byte) 1);
            }
        }

        invalidate();

        // Returning true keeps the rest of the gesture coming to this view.
        return true;
    }
}
