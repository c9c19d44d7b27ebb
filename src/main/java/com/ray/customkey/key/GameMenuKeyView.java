/*
 * Draws a round menu button that the user can drag within its bounds. onDraw paints a filled
 * circle, a 3 px ring and a centred menu icon, then the base drawing; the fill colour changes
 * while pressed. A touch sequence of ACTION_DOWN, ACTION_MOVE and ACTION_UP or ACTION_CANCEL moves
 * the view. On release it fires a click event if the finger barely moved, then may snap the view
 * to a side edge or return it to where the drag began if it overlaps another key.
 */
package com.ray.customkey.key;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;

import com.zalbero.sdk.cn.view.key.BaseKeyView;

import events.EventDispatcher;
import md.DrawableIds;

public class GameMenuKeyView extends BaseKeyView {

    public final String tag = "[GameMenuKeyView]";
    public boolean pressed;
    public Paint paint;
    public Matrix matrix;
    public PaintFlagsDrawFilter drawFilter;
    public int strokeColor;
    public Context context;
    public Bitmap menuBitmap;
    /**
     * Grab point in view coordinates, recorded on ACTION_DOWN: -1 before the first touch and 0
     * after each release.
     */
    public float touchDownX2 = -1;
    public float touchDownY2 = -1;
    public boolean draggable = true;
    /**
     * True from ACTION_DOWN until a step of 5 px or more; together with the release distance it
     * decides whether a click fires.
     */
    public boolean clicked;
    /**
     * View position at ACTION_DOWN, restored on release when the dragged view overlaps another
     * key.
     */
    public float savedX;
    public float savedY;

    public GameMenuKeyView(Context context) {
        super(context);
        initPaints();
    }

    @Override
    public void initPaints() {
        this.context = getContext();
        paint = new Paint();
        menuBitmap = BitmapFactory.decodeResource(getResources(), DrawableIds.menu_key_game);
        matrix = new Matrix();
        drawFilter = new PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);

        this.borderColor = Color.parseColor("#1E2024");
        this.backgroundColor = Color.parseColor("#3E4149");
        this.strokeColor = Color.parseColor("#73777F");
        // With enabledFlag false, every release runs the overlap check in onTouchEvent.
        this.enabledFlag = false;
    }

    @Override
    public void onDraw(Canvas canvas) {
        int width = (int) (getMeasuredWidth());
        int height = (int) (getMeasuredHeight());
        int centerX = width / 2;
        int centerY = height / 2;
        int fillColor = pressed ? borderColor : backgroundColor;
        /* fillCircle */
        {
            paint.reset();
            paint.setAntiAlias(true);
            paint.setColor(fillColor);
            paint.setStyle(Paint.Style.FILL);
            canvas.save();
            canvas.translate(centerX, centerY);
            // The radius is 3 px under half the width, so the 3 px stroke drawn on the same circle
            // stays inside the view.
            canvas.drawCircle(0, 0, centerX - 3, paint);
            canvas.restore();
        }
        /* fillCircle */

        /* drawCircle */
        {
            canvas.save();
            canvas.translate(centerX, centerY);
            paint.setColor(strokeColor);
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(3f);
            canvas.drawCircle(0, 0, centerX - 3, paint);
            canvas.restore();
        }
        /* drawCircle */

        /* draw menu icon */
        {
            paint.reset();
            matrix.reset();
            canvas.setDrawFilter(drawFilter);
            paint.setAntiAlias(true);
            // The icon is scaled to 3/4 of half the view size on each axis and centred: in a 160
            // px view it is 60 px square, drawn from (50, 50).
            float btnDesiredWidth = centerX * 3f / 4;
            float btnDesiredHeight = centerY * 3f / 4;
            float sx = btnDesiredWidth / (menuBitmap.getWidth() * 1f);
            float sy = btnDesiredHeight / (menuBitmap.getHeight() * 1f);
            matrix.postScale(sx, sy);
            float x = centerX;
            float y = centerY;
            float xOffset = -btnDesiredWidth / 2;
            float yOffset = -btnDesiredHeight / 2;
            matrix.postTranslate(x + xOffset, y + yOffset);
            canvas.drawBitmap(menuBitmap, matrix, paint);
        }

        /* draw menu icon */


        super.onDraw(canvas);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!draggable) return false;
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                touchDownX2 = event.getX();
                touchDownY2 = event.getY();
                clicked = true;
                savedX = getX();
                savedY = getY();
                pressed = true;
                break;
            case MotionEvent.ACTION_MOVE:
                // Event coordinates are relative to the view, which moves with the finger, so
                // adding the offset from the grab point keeps the finger on that point.
                float moveX = event.getX() - touchDownX2;
                float moveY = event.getY() - touchDownY2;
                float x = getX() + moveX;
                float y = getY() + moveY;
                // Only the right and bottom edges are limited here: x may reach at most boundWidth
                // minus the view width, and y likewise with boundHeight.
                if (x > boundWidth - getWidth()) {
                    x = boundWidth - getWidth();
                }
                if (y > boundHeight - getHeight()) {
                    y = boundHeight - getHeight();
                }
                // Steps under 5 px on both axes move nothing and leave the touch a click
                // candidate.
                if (Math.abs(moveX) >= 5 || Math.abs(moveY) >= 5) {
                    clicked = false;
                    setX(x);
                    setY(y);
                    forceLayout();
                }
                break;
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                pressed = false;
                float clickX = event.getX() - touchDownX2;
                float clickY = event.getY() - touchDownY2;
                // This counts as a click only if no move reached 5 px and the release is within 10
                // px of the grab point. ACTION_CANCEL takes this path too but never counts as a click.
                if (event.getAction() == MotionEvent.ACTION_UP
                        && Math.abs(clickX) < 10 && Math.abs(clickY) < 10 && clicked) {
                    Log.i("----", " click");
                    EventDispatcher.sendEvent(-1118720);
                }
                // The side is chosen by the left edge: in a 1000 px bound, an x of 400 snaps to 0
                // and an x of 600 to 1000 minus the view width.
                if (boundsDisabled) {
                    if (getX() < boundWidth / 2.f) {
                        setX(0);
                    } else {
                        setX(boundWidth - getWidth());
                    }
                }
                // Bringing the view to front and refreshing the key rectangles comes before the
                // overlap test, so the test uses the position after the drag.
                if (!enabledFlag) {
                    bringToFront();
                    collectKeyRects();
                    if (overlapsOtherKey()) {
                        setX(savedX);
                        setY(savedY);
                    }
                }
                touchDownX2 = 0;
                touchDownY2 = 0;
                break;
        }
        return true;
    }

    public GameMenuKeyView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initPaints();
    }

    public GameMenuKeyView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initPaints();
    }

}
