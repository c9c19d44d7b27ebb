/*
 * Draws the content area of a bubble popup as a LinearLayout that reserves room for the bubble's
 * arrow. The constructor prepares anti-aliased fill paints and decodes the bubble drawable, whose
 * height becomes the static bubbleHeight. setBubblePosition then applies that height as bottom or
 * right padding, depending on the arrow side. The measure helpers measure with no constraints so a
 * popup can size itself before it is shown.
 */
package com.evralia.sdk.view.bubble;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import app.desktop.ResUtils;
import app.flutterplugin.ColorRes;
import app.flutterplugin.DrawableRes;

/**
 * 气泡popup
 */
public class BubbleLinearLayout extends LinearLayout {
    /**
     * Static and therefore shared by every instance; each initResources call overwrites it with
     * the decoded bitmap's height, so 30 holds only until the first layout is built.
     */
    public static int bubbleHeight = 30;

    public enum BubbleSide {
        TOP, LEFT, RIGHT, BOTTOM, NONE;

        public static BubbleSide[] allSides() {
            return new BubbleSide[] { TOP, LEFT, RIGHT, BOTTOM, NONE };
        }
    }

    public Bitmap bubbleBitmap;
    public Paint colorPaint = null;
    public final Paint basePaint;

    public BubbleLinearLayout(Context context) {
        this(context, null);
    }

    public BubbleLinearLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BubbleLinearLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // The base paint gets its style, cap and anti-aliasing in initResources, and colorPaint is
        // copied from it afterwards so it inherits all three.
        basePaint = new Paint(Paint.DITHER_FLAG);
        initResources();
    }

    public final void initResources() {
        basePaint.setStyle(Paint.Style.FILL);
        basePaint.setStrokeCap(Paint.Cap.BUTT);
        basePaint.setAntiAlias(true);

        colorPaint = new Paint(basePaint);
        colorPaint.setColor(ResUtils.getColor(ColorRes.evralia_desktop_delete_short));
        bubbleBitmap = BitmapFactory.decodeResource(getResources(), DrawableRes.bubble);
        bubbleHeight = bubbleBitmap.getHeight();

    }

    public BubbleSide side = BubbleSide.BOTTOM;
    public int arrowOffset = 0;

    /**
     * Only BOTTOM and RIGHT change the padding; TOP, LEFT and NONE keep whatever padding was set
     * before, and arrowOffset is only stored.
     */
    public void setBubblePosition(BubbleSide side, int arrowOffset) {
        this.arrowOffset = arrowOffset;
        this.side = side;
        if (side == BubbleSide.BOTTOM) {
            setPadding(0, 0, 0, bubbleHeight);
        } else if (side == BubbleSide.RIGHT) {
            setPadding(0, 0, bubbleHeight, 0);
        }
    }

    @Override
    public void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
    }

    public int getMeasureHeight() {
        // A spec of 0 means UNSPECIFIED with size 0, so the result is the content's natural size
        // with no width or height limit.
        measure(0, 0);
        int height = getMeasuredHeight();
        return height;
    }

    public int getMeasureWidth() {
        measure(0, 0);
        int width = getMeasuredWidth();
        return width;
    }

}
