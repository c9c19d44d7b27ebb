/*
 * Draggable view. A touch down records where the finger landed, and each down and move then shifts
 * the view by the finger's travel, clamped to the parent's size with 20 px of slack on every side.
 * Each clamped position goes to the move listener, but the view itself only moves while
 * AppConfig.mouseMoveEnabled is set.
 */
package com.zalbero.sdk.cn.view.event;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewGroup;

import com.zalbero.sdk.cn.config.AppConfig;
import com.rayvision.core.views.custom.BaseView;

public class BaseMouseView extends BaseView {

    public BaseMouseView(Context context) {
        super(context);
    }

    public BaseMouseView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BaseMouseView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public interface OnMoveListener {
        void onMove(float newX, float newY);
    }

    public OnMoveListener moveListener;
    public float downX, downY;
    public int parentWidth;
    public int parentHeight;

    @Override
    public void initView(Context context, AttributeSet attrs, int defStyleAttr) {

    }

    /**
     * Example: view at x 100, pressed at 10 and now at 30 gives newX 120. With a parent 1080 wide
     * and a view 60 wide, the upper limit is 1080 - 60 + 20 = 1040.
     */
    public final void dragView(MotionEvent event) {
        // 获得手指当前移动的x,y坐标
        float currentX = event.getX();
        float currentY = event.getY();
        // 获得当前控件的左上角坐标x,y
        float curX = this.getX();
        float curY = this.getY();
        // 移动的距离是先前的坐标加上当前手指移动的距离,即当前手指的坐标减去手指最初按下的坐标
        // 得到移动过程中的坐标
        float newX = curX + currentX - downX;
        float newY = curY + currentY - downY;
        // 设置减数，防止移动的位置超过屏幕
        if (newX < -20) {
            newX = -20;
        }
        if (newY < -20) {
            newY = -20;
        }
        // 限制在父布局范围内
        int maxWidth = this.parentWidth - this.getWidth() + 20;
        int maxHeight = this.parentHeight - this.getHeight() + 20;
        if (newX > maxWidth) {
            newX = maxWidth;
        }
        if (newY > maxHeight) {
            newY = maxHeight;
        }
        if (AppConfig.mouseMoveEnabled) {
            this.setX(newX);
            this.setY(newY);
        }

        // Called whether or not the view moved, so the listener gets the clamped position either
        // way.
        this.moveListener.onMove(newX, newY);
    }

    /**
     * 记录父布局宽高
     */
    public final void updateParentSize() {
        // Read only on touch down, so a parent resized mid-drag keeps the old limits until the
        // next press.
        if (getParent() != null) {
            ViewGroup view = (ViewGroup) getParent();
            this.parentHeight = view.getHeight();
            this.parentWidth = view.getWidth();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // 获得当前的点击动作，ACTION_DOWN手指按下，ACTION_UP离开，ACTION_MOVE移动
        int action = event.getAction();
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                // Parent size and down point are recorded before dragView, so the first call
                // reports the current position, clamped, with no travel.
                updateParentSize();
                this.downX = event.getX();
                this.downY = event.getY();
                dragView(event);
                return true;
            case MotionEvent.ACTION_MOVE:
                dragView(event);
                return true;
            case MotionEvent.ACTION_UP:
                break;
        }
        return super.onTouchEvent(event);
    }

    public void setOnMoveListener(OnMoveListener listener) {
        this.moveListener = listener;
    }

    public OnMoveListener getOnMoveListener() {
        return this.moveListener;
    }
}
