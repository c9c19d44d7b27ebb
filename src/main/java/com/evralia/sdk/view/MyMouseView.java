/*
 * Draggable virtual mouse pointer built on BaseMouseView. initView records this object as the
 * static instance, inflates the pointer layout and starts the view hidden. A touch down saves the
 * position. On up or cancel, if the pointer overlaps any child of the activity's screen tool view,
 * it jumps back to the saved spot and reports that spot to the move listener. setVisible either
 * shows the pointer at the screen centre or hides it and dispatches an event.
 */
package com.evralia.sdk.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.zalbero.sdk.cn.config.MouseVisibilityConfig;
import com.zalbero.sdk.cn.view.event.BaseMouseView;
import com.evralia.sdk.DesktopActivity;
import com.evralia.sdk.databinding.LayoutVirtualBigMouseBinding;

import app.desktop.ScreenUtils;
import app.desktop.ViewUtils;

import events.EventDispatcher;

/**
 * 虚拟鼠标view
 */
public class MyMouseView extends BaseMouseView {
    /**
     * Holds the most recently initialized view; getInstance returns null until initView has run.
     */
    public static MyMouseView instance;

    public float savedX = 0;
    public float savedY = 0;

    public LayoutVirtualBigMouseBinding binding;

    public static MyMouseView getInstance() {
        return instance;
    }

    public MyMouseView(Context context) {
        super(context);
    }

    @Override
    public void initView(Context context, AttributeSet attrs, int defStyleAttr) {
        super.initView(context, attrs, defStyleAttr);
        instance = this;
        binding = LayoutVirtualBigMouseBinding.inflate(LayoutInflater.from(context), this, true);

        setVisibility(GONE);
    }

    //与屏幕工具栏的子view重叠时，回到按下时的位置
    public final void snapToEdge() {
        // The host's screen tool view is needed, so in any other context nothing happens.
        if (!(getContext() instanceof DesktopActivity)) return;
        ViewGroup groupView = ((DesktopActivity) getContext()).getScreenToolView();
        for (int i = 0; i < groupView.getChildCount(); i++) {
            View v = groupView.getChildAt(i);
            if (ViewUtils.isOverlapping(this, v)) {
                setX(savedX);
                setY(savedY);
                getOnMoveListener().onMove(savedX, savedY);
                return;
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Recorded before super handles the event, so this is the position from before the
                // drag.
                savedX = getX();
                savedY = getY();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                snapToEdge();
                break;
        }
        return super.onTouchEvent(event);
    }

    public void setVisible(boolean visible) {
        if (visible) {
            MouseVisibilityConfig.forceVisible = true;
            setVisibility(VISIBLE);
            int screenWidth = ScreenUtils.getScreenWidth(getContext());
            int screenHeight = ScreenUtils.getScreenHeight(getContext());
            // Shifting right by one halves the size; for example, a 2400 × 1080 screen puts the
            // view's top left corner at 1200, 540.
            float x = screenWidth >> 1;
            setX(x);
            float y = screenHeight >> 1;
            setY(y);
            binding.mouseLayout.setVisibility(VISIBLE);
            // INVISIBLE hides the button but keeps its space in the layout.
            binding.virtualMouseBtn.setVisibility(View.INVISIBLE);
            // Goes through the static instance rather than this, so the listener of the last
            // initialized view receives the centre point.
            instance.getOnMoveListener().onMove(x, y);
        } else {
            setVisibility(GONE);
            binding.mouseLayout.setVisibility(View.INVISIBLE);
            EventDispatcher.sendEvent(-855639379);
        }
    }
}
