/*
 * A floating big virtual mouse that switches between the button panel and the scroll ring and
 * hides itself after idle time. initView inflates both children, starts hidden, and listens to the
 * button panel: pressing its top scroller sets consumeTouch and shows the ring, and releasing it
 * swaps back. onTouchEvent routes each event to whichever child is visible and saves the position
 * at DOWN. At UP or CANCEL it pulls the view back if it now overlaps the screen toolbar, then
 * restarts a 10-second auto-hide.
 */
package com.evralia.sdk.view.virtual;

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

public class VirtualMouseView extends BaseMouseView {

    public LayoutVirtualBigMouseBinding binding;

    public boolean consumeTouch;

    /**
     * Set by each initView, so it points to the newest view; setVisible calls through it.
     */
    public static VirtualMouseView instance;

    public VirtualMouseView(Context context) {
        super(context);
    }

    @Override
    public void initView(Context context, AttributeSet attrs, int defStyleAttr) {
        super.initView(context, attrs, defStyleAttr);
        instance = this;
        binding = LayoutVirtualBigMouseBinding.inflate(LayoutInflater.from(context), this, true);
        setVisibility(View.GONE);
        binding.virtualMouseBtn.setOnScrollClickListener(new VirtualMouseBtn.ScrollClickListener() {
            @Override
            public void onScrollStateChanged(boolean clicked) {
                // While true, onTouchEvent returns without passing events to the base class.
                consumeTouch = clicked;
                binding.virtualMouseBtn.setVisibility(clicked ? GONE : VISIBLE);
                binding.virtualMouseScroller.setVisibility(clicked ? VISIBLE : GONE);
                // The touch view lays this view out with forceLayout, which stops the children's
                // layout requests here; the ring is measured only once this view asks.
                requestLayout();
            }

            @Override
            public void onCloseClicked() {
                // Sends the same event code that the auto-hide task sends.
                EventDispatcher.sendEvent(-855639382);
            }
        });
    }

    public static VirtualMouseView getInstance() {
        return instance;
    }

    /**
     * 恢复大鼠标位置.
     * <p>与屏幕工具栏中的view比较，如果重叠，则恢复到拖拽前的位置</p>
     */
    private void restorePosition() {
        // Overlap is checked only inside a DesktopActivity; the first overlapping toolbar child
        // moves the view back to where the last DOWN found it and reports that position to the
        // move listener.
        if (!(getContext() instanceof DesktopActivity)) return;
        ViewGroup toolLayout = ((DesktopActivity) getContext()).getScreenToolView();
        for (int i = 0; i < toolLayout.getChildCount(); i++) {
            if (ViewUtils.isOverlapping(this, toolLayout.getChildAt(i))) {
                setX(savedX);
                setY(savedY);
                getOnMoveListener().onMove(savedX, savedY);
                return;
            }
        }
    }


    /**
     * The position at the last DOWN, used by restorePosition.
     */
    public float savedX = 0, savedY = 0;

    public final void showMouseView() {
        MouseVisibilityConfig.virtualMouseShown = true;
        setVisibility(View.VISIBLE);
    }

    public void showAfterLayout() {
        // Posting defers the show to a later turn of the UI thread instead of showing now.
        binding.mouseLayout.post(this::showMouseView);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // DOWN reaches the base class here even if the routing below turns on consumeTouch and
        // returns early.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            super.onTouchEvent(event);
        }
        if (binding.virtualMouseBtn.getVisibility() == View.VISIBLE) {
            binding.virtualMouseBtn.handleTouch(event);
        } else if (binding.virtualMouseScroller.getVisibility() == View.VISIBLE) {
            // The ring gets this view's position as the offset for its raw coordinates.
            binding.virtualMouseScroller.handleTouch(event, (int) getX(), (int) getY());
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN: {
                savedX = getX();
                savedY = getY();
                // A new touch cancels the pending auto-hide, and UP or CANCEL posts a fresh one,
                // so the view hides 10 seconds after the last release.
                removeCallbacks(autoHideTask);
                break;
            }
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP: {
                // The button panel is hidden at this point, so it gets the release by hand; its
                // handler calls onScrollStateChanged(false), which clears consumeTouch and shows
                // the panel again before the check below.
                if (consumeTouch)
                    binding.virtualMouseBtn.handleTouch(event);
                restorePosition();
                postDelayed(autoHideTask, 10000L);
                break;
            }
        }
        if (consumeTouch)
            return true;
        return super.onTouchEvent(event);
    }

    public void setVisible(boolean isShow) {
        if (isShow) {
            MouseVisibilityConfig.virtualMouseShown = true;
            setVisibility(View.VISIBLE);
            int screenWidth = ScreenUtils.getScreenWidth(getContext());
            int screenHeight = ScreenUtils.getScreenHeight(getContext());
            // The view's top-left corner goes to the middle of the screen, for example x = 540 on
            // a 1080-pixel-wide screen.
            setX(screenWidth >> 1);
            setY(screenHeight >> 1);
            instance.getOnMoveListener().onMove(screenWidth >> 1, screenHeight >> 1);
            // One pending auto-hide at a time, so an earlier show cannot hide it early.
            removeCallbacks(autoHideTask);
            postDelayed(autoHideTask, 10000L);
        } else {
            setVisibility(View.GONE);
            // Hiding sends a different event code from the one the auto-hide task sends.
            EventDispatcher.sendEvent(-855639379);
        }
    }

    public Runnable autoHideTask = () -> EventDispatcher.sendEvent(-855639382);

}
