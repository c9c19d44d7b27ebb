/*
 * Frame layout that can be moved by long pressing it and then sliding the finger. A long press
 * sets the dragging flag and raises the view above its siblings. While the flag is set,
 * onTouchEvent consumes every event, moves the view with the finger and clears the flag when the
 * gesture ends or is cancelled. Without a long press, touches get FrameLayout's normal handling.
 */
package com.evralia.sdk.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import utils.DisplayUtils;

public class LongClickDragView extends FrameLayout implements View.OnLongClickListener {

    /**
     * Set only by startDrag and cleared on ACTION_UP or ACTION_CANCEL; it decides which branch
     * onTouchEvent takes.
     */
    public boolean dragging = false;

    @Override
    public void setOnClickListener(@Nullable View.OnClickListener l) {
        super.setOnClickListener(l);
    }

    public LongClickDragView(@NonNull Context context) {
        super(context);
        setupLongClick();
    }

    public LongClickDragView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        setupLongClick();
    }

    public LongClickDragView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setupLongClick();
    }

    public final void setupLongClick() {
        //长按监听
        setOnLongClickListener(this);
    }

    public final void startDrag() {
        //开始拖拽
        dragging = true;
        bringToFront();
    }

    @Override
    public boolean onLongClick(View v) {
        startDrag();
        // Returning true consumes the long press.
        return true;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!dragging) {
            return super.onTouchEvent(event);
        } else {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    break;
                case MotionEvent.ACTION_MOVE: {
                    // The 30 dp and 22 dp offsets put the view's top left corner that far left of
                    // and above the finger, so the finger stays at a fixed point inside the view
                    // while it moves.
                    float x = event.getRawX() - DisplayUtils.dpToPx(getContext(), 30);
                    float y = event.getRawY() - DisplayUtils.dpToPx(getContext(), 22);
                    setX(x);
                    setY(y);
                    invalidate();
                    break;
                }
                case MotionEvent.ACTION_CANCEL:
                case MotionEvent.ACTION_UP: {
                    //恢复点击状态
                    dragging = false;
                    setPressed(false);
                    break;
                }
            }
            // Every event is consumed while dragging, including ACTION_DOWN, so the superclass
            // sees none of the gesture.
            return true;
        }
    }

}
