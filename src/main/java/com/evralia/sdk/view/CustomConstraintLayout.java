/*
 * Constraint layout that tracks each gesture in dispatchTouchEvent before its children see it.
 * Once the finger has moved more than twice the system touch slop from where it went down, the
 * gesture counts as a drag. The final ACTION_UP of a drag is turned into ACTION_CANCEL before
 * being passed on. Children then see a cancelled gesture and fire no click, while short taps pass
 * through unchanged.
 */
package com.evralia.sdk.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.log.Logger;

/**
 * 拖拽时将抬起事件改为取消事件，避免误触发点击
 */
public class CustomConstraintLayout extends ConstraintLayout {

    public float downX;
    public float downY;
    public int touchSlop;
    public boolean isDragging;

    public CustomConstraintLayout(Context context) {
        super(context);
        initTouchSlop();
    }

    public CustomConstraintLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initTouchSlop();
    }

    private void initTouchSlop() {
        // Doubling the slop requires a larger move before a drag is detected; for example, a slop
        // of 8 px becomes 16 px.
        touchSlop = ViewConfiguration.get(getContext()).getScaledTouchSlop() * 2;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {

        int action = ev.getAction();
        Logger.info("CustomViewFlipper", "dispatchTouchEvent " + MotionEvent.actionToString(action));
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                downY = ev.getY();
                // Reset on every press, so each gesture starts as a possible tap.
                isDragging = false;
                break;

            case MotionEvent.ACTION_MOVE:
                float moveX = ev.getX();
                float moveY = ev.getY();
                float dx = moveX - downX;
                float dy = moveY - downY;

                // 如果移动距离超过滑动阈值，则认为是拖拽
                if (Math.abs(dx) > touchSlop || Math.abs(dy) > touchSlop) {
                    // Stays true for the rest of the gesture, even if the finger moves back near
                    // the start point.
                    isDragging = true;
                }
                break;

            case MotionEvent.ACTION_UP:
                if (isDragging) {
                    float upX = ev.getX();
                    ev.setAction(MotionEvent.ACTION_CANCEL); // 防止点击事件的触发
                    // The rewritten event is dispatched here, and returning true keeps it from
                    // being dispatched a second time below.
                    super.dispatchTouchEvent(ev);
                    return true;
                }
                break;
        }
        return super.dispatchTouchEvent(ev);
    }

    public void setOnMoveListener(MoveListener listener){

    }

    public interface MoveListener {
    }
}
