/*
 * Draws a virtual mouse panel of bitmap buttons (left, right, center, top and bottom scroll,
 * close) and turns touches on them into mouse button states sent through ConnectJniUtil.
 * onSizeChanged places each button, and handleClick tests a DOWN against those same rectangles and
 * sets one pressed flag. onDraw uses that flag to swap in the highlight bitmap, and sendMouseEvent
 * uses it to pick the button byte. handleTouch drives the gesture: DOWN presses, UP or CANCEL
 * releases, tells the ScrollClickListener and clears every flag. Events on the center button also
 * feed a double-tap detector.
 */
package com.evralia.sdk.view.virtual;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import events.EventDispatcher;
import app.flutterplugin.DrawableRes;
import gesture.DoubleTapDetector;
import app.log.Logger;
import app.stream.ConnectJniUtil;
import utils.DisplayUtils;

public class VirtualMouseBtn extends View {
    public Paint paint;
    /**
     * Normal and highlight bitmaps are decoded once in initResources; their sizes set both the
     * layout in onSizeChanged and the hit boxes in handleClick.
     */
    public Bitmap leftBtnBitmap, rightBtnBitmap, middleBtnBitmap, scrollerBtnBitmap, centerBtnBitmap, closeBitmap;
    public Bitmap leftBtnHighlight, rightBtnHighlight, middleBtnHighlight, scrollerBtnHighlight, centerBtnHighlight;
    public ScrollClickListener scrollClickListener;
    /**
     * Top-left corners of the buttons in view pixels, recomputed on every size change; the left
     * button always sits at x = 0 and the close button at the top-right corner, so neither needs a
     * field.
     */
    public int centerBtnX, centerBtnY, bottomScrollY, topScrollY, topScrollX, bottomScrollX, rightBtnX, buttonRowY;
    /**
     * Press flags: handleClick sets at most one per DOWN, and handleTouch clears all of them on UP
     * or CANCEL.
     */
    public boolean leftPressed, rightPressed, midPressed, scrollUpPressed, scrollDownPressed, closePressed;
    public int edgeMargin;
    /**
     * Where the last DOWN landed; moved turns true once the finger strays more than touchSlop from
     * it on either axis, and stays true until the next DOWN.
     */
    public float downX, downY;
    public int touchSlop;
    public boolean moved;
    public DoubleTapDetector gestureDetector;
    /**
     * Lets the owner react to the top scroll button and the close button; handleClick and
     * handleTouch call it only when one is set.
     */
    public interface ScrollClickListener {
        void onScrollStateChanged(boolean scrollUp);
        void onCloseClicked();
    }

    public VirtualMouseBtn(Context context) {
        super(context);
        initResources();
    }

    public VirtualMouseBtn(Context context, AttributeSet attrs) {
        super(context, attrs);
        initResources();
    }

    public VirtualMouseBtn(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initResources();
    }

    public final void initResources() {
        paint = new Paint();
        paint.setAntiAlias(true);
        leftBtnBitmap = BitmapFactory.decodeResource(getResources(), DrawableRes.virtual_mouse_left_btn);
        rightBtnBitmap = BitmapFactory.decodeResource(getResources(), DrawableRes.virtual_mouse_right_btn);
        middleBtnBitmap = BitmapFactory.decodeResource(getResources(), DrawableRes.virtual_mouse_middle_btn);
        centerBtnBitmap = BitmapFactory.decodeResource(getResources(), DrawableRes.virtual_mouse_center_btn);
        scrollerBtnBitmap = BitmapFactory.decodeResource(getResources(), DrawableRes.virtual_mouse_scroller_btn);
        leftBtnHighlight = BitmapFactory.decodeResource(getResources(), DrawableRes.virtual_mouse_left_btn_highlight);
        rightBtnHighlight = BitmapFactory.decodeResource(getResources(), DrawableRes.virtual_mouse_right_btn_highlight);
        middleBtnHighlight = BitmapFactory.decodeResource(getResources(), DrawableRes.virtual_mouse_middle_btn_highlight);
        centerBtnHighlight = BitmapFactory.decodeResource(getResources(), DrawableRes.virtual_mouse_center_btn_highlight);
        scrollerBtnHighlight = BitmapFactory.decodeResource(getResources(), DrawableRes.virtual_mouse_scroller_btn_highlight);
        closeBitmap = BitmapFactory.decodeResource(getResources(), DrawableRes.evralia_desktop_vmouse_close);
        // A 4 dp offset that pushes the button row and the center button down and keeps the top
        // scroller off the top edge.
        edgeMargin = DisplayUtils.dpToPx(getContext(), 4.0F);
        touchSlop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
        // The detector only sees events while the center button is pressed, so a double tap must
        // land on that button twice; it then sends the same event code that onCloseClicked and the
        // auto-hide task send in VirtualMouseView.
        gestureDetector = new DoubleTapDetector(getContext()) {
            @Override
            public boolean onDoubleTap(MotionEvent e) {
                Logger.info("DoubleTapListener", "onDoubleTap");
                EventDispatcher.sendEvent(-855639382);
                return super.onDoubleTap(e);
            }
        };
    }

    /**
     * Tests the touch against each button's rectangle in a fixed order (left, right, center, top
     * scroll, bottom scroll, close) with inclusive edges. The first match wins, so a point on a
     * shared edge belongs to the earlier button. A touch outside every button sets no flag, and
     * sendMouseEvent then sends nothing.
     */
    public final void handleClick(MotionEvent event) {
        float x = event.getX(), y = event.getY();
        Logger.infoArgs("VirtualMouseBtn", "onClick", x, y);
        if (x >= 0 && x <= leftBtnBitmap.getWidth() && y >= buttonRowY && y <= buttonRowY + leftBtnBitmap.getHeight()) {
            Logger.infoArgs("VirtualMouseBtn", "onClick", "左键");
            leftPressed = true;
        } else if (x >= rightBtnX && x <= rightBtnX + rightBtnBitmap.getWidth() && y >= buttonRowY && y <= buttonRowY + rightBtnBitmap.getHeight()) {
            Logger.infoArgs("VirtualMouseBtn", "onClick", "右键");
            rightPressed = true;
        } else if (x >= centerBtnX && x <= centerBtnX + centerBtnBitmap.getWidth() && y >= centerBtnY && y <= centerBtnY + centerBtnBitmap.getHeight()) {
            Logger.infoArgs("VirtualMouseBtn", "onClick", "中键");
            midPressed = true;
        } else if (x >= topScrollX && x <= topScrollX + scrollerBtnBitmap.getWidth() && y >= topScrollY && y <= topScrollY + scrollerBtnBitmap.getHeight()) {
            Logger.infoArgs("VirtualMouseBtn", "onClick", "顶部滚动");
            scrollUpPressed = true;
        } else if (x >= bottomScrollX && x <= bottomScrollX + middleBtnBitmap.getWidth() && y >= bottomScrollY && y <= bottomScrollY + middleBtnBitmap.getHeight()) {
            // This box uses middleBtnBitmap's size because onSizeChanged and onDraw place that
            // bitmap at the bottom.
            Logger.infoArgs("VirtualMouseBtn", "onClick", "底部滚动");
            scrollDownPressed = true;
        } else if (x >= getWidth() - closeBitmap.getWidth() && x <= getWidth() && y >= 0 && y <= closeBitmap.getHeight()) {
            Logger.infoArgs("VirtualMouseBtn", "onClick", "close");
            closePressed = true;
        }
        invalidate(); // Redraw view to reflect highlight changes
        // Sends the press for left, right or bottom scroll; the center and top buttons send no
        // button state.
        sendMouseEvent(true);
        // Pressing the top scroller tells the listener at once, on DOWN rather than on release;
        // VirtualMouseView answers by swapping this panel for the scroll ring.
        if (scrollUpPressed && scrollClickListener != null)
            scrollClickListener.onScrollStateChanged(true);
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }

    /**
     * Needs the whole gesture in order, because UP relies on the flags set by the DOWN that began
     * it.
     */
    public void handleTouch(MotionEvent event) {
        final int action = event.getAction();
        float x = event.getX(), y = event.getY();
        switch (action) {
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL: {
                // Fed before the flags are cleared below, while midPressed still holds, so the
                // detector sees the release of the tap.
                if (midPressed) gestureDetector.handleTouchEvent(event);
                // The release goes out for the same button as the press because the flags are
                // still intact here.
                sendMouseEvent(false);
                if (scrollClickListener != null) {
                    // Releasing the top scroller ends scroll mode; releasing close asks the owner
                    // to close.
                    if (scrollUpPressed) scrollClickListener.onScrollStateChanged(false);
                    else if (closePressed) scrollClickListener.onCloseClicked();
                }
                leftPressed = rightPressed = midPressed = scrollUpPressed = scrollDownPressed = closePressed = false;
                invalidate();
                break;
            }
            case MotionEvent.ACTION_DOWN: {
                downX = x;
                downY = y;
                moved = false;
                handleClick(event);
                // handleClick runs first, so a DOWN on the center button already has midPressed
                // set and reaches the detector.
                if (midPressed) gestureDetector.handleTouchEvent(event);
                break;
            }
            case MotionEvent.ACTION_MOVE: {
                // Distance is measured from the DOWN point, not from the previous MOVE, so slow
                // drift still counts.
                float dx = downX - x;
                float dy = downY - y;
                if (Math.abs(dx) > touchSlop || Math.abs(dy) > touchSlop)
                    moved = true;
                if (midPressed) gestureDetector.handleTouchEvent(event);
                break;
            }
        }

    }

    /**
     * The if-else chain sends at most one state: left maps to byte 0x01, right to 0x03 and bottom
     * scroll to 0x02; any other flag only logs.
     */
    public final void sendMouseEvent(boolean isDown) {
        if (leftPressed) ConnectJniUtil.sendMouseButtonState(isDown, (byte) 0x01);
        else if (rightPressed) ConnectJniUtil.sendMouseButtonState(isDown, (byte) 0x03);
        else if (scrollDownPressed) ConnectJniUtil.sendMouseButtonState(isDown, (byte) 0x02);
        Logger.infoArgs("VirtualMouseBtn", "sendMouseEvent", isDown);
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // Each button is drawn at the corner handleClick tests, with its highlight bitmap swapped
        // in while its flag is set; close has no highlight.
        canvas.drawBitmap(leftPressed ? leftBtnHighlight : leftBtnBitmap, 0, buttonRowY, paint);
        canvas.drawBitmap(rightPressed ? rightBtnHighlight : rightBtnBitmap, rightBtnX, buttonRowY, paint);
        canvas.drawBitmap(scrollDownPressed ? middleBtnHighlight : middleBtnBitmap, bottomScrollX, bottomScrollY, paint);
        canvas.drawBitmap(midPressed ? centerBtnHighlight : centerBtnBitmap, centerBtnX, centerBtnY, paint);
        canvas.drawBitmap(scrollUpPressed ? scrollerBtnHighlight : scrollerBtnBitmap, topScrollX, topScrollY, paint);
        canvas.drawBitmap(closeBitmap, getWidth() - closeBitmap.getWidth(), 0, paint);
    }

    /**
     * Positions everything from the new size. Example: a 200-pixel-high view with a 100-pixel-high
     * left bitmap and a 4-pixel margin puts the button row at y = (200 - 100) / 2 + 4 = 54.
     */
    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        centerBtnY = (getHeight() - centerBtnBitmap.getHeight()) / 2 + edgeMargin;
        centerBtnX = (getWidth() - centerBtnBitmap.getWidth()) / 2;
        topScrollY = edgeMargin;
        topScrollX = (getWidth() - scrollerBtnBitmap.getWidth()) / 2;
        bottomScrollY = getHeight() - middleBtnBitmap.getHeight();
        bottomScrollX = (getWidth() - middleBtnBitmap.getWidth()) / 2;
        rightBtnX = getWidth() - rightBtnBitmap.getWidth();
        buttonRowY = (getHeight() - leftBtnBitmap.getHeight()) / 2 + edgeMargin;
    }

    public void setOnScrollClickListener(ScrollClickListener listener) {
        this.scrollClickListener = listener;
    }
}
