/*
 * Implements a floating panel that the user drags inside its parent and that can then settle
 * against the nearest edge of the parent. Touches from both onInterceptTouchEvent and onTouchEvent
 * go through handleTouch. A down event records the pointer and the parent's bounds, move events
 * shift the view with setX/setY clamped to those bounds, and up or cancel events finish the
 * gesture. When slideToBorder is set, release prepares an ObjectAnimator that the main-thread
 * handler starts one second later; while that animation runs, touches are ignored. If the view is
 * long-clickable, dragging waits until onLongClick has set longPressed.
 */
package com.ray.customkey.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import utils.DisplayUtils;

public class CustomFloatView extends FrameLayout implements View.OnLongClickListener {
    /**
     * Raw screen coordinates of the last processed pointer position. They are updated on every
     * move, so each step applies only the change since the previous event.
     */
    public float downX = 0.0f;
    public float downY = 0.0f;
    public float startX = 0.0f;
    public float startY = 0.0f;
    public ImageView centerIcon;
    /**
     * Set by onLongClick and cleared on up or cancel. While the view is long-clickable, moves are
     * applied only when this is true.
     */
    public boolean longPressed;
    public ObjectAnimator translateAnimator;

    public interface FloatCallback {

    }

    /**
     * Distances in px from this view's visible edges to the parent's visible edges, filled by
     * measureGaps. The two min fields decide which axis slideToEdge moves along.
     */
    public float gapLeft = 0.0f;
    public float gapRight = 0.0f;
    public float gapTop = 0.0f;
    public float gapBottom = 0.0f;
    public float minHorizontalGap = 0.0f;
    public float minVerticalGap = 0.0f;
    /**
     * Captured on each down event and zero before the first one; moves are ignored while either
     * size is zero.
     */
    public int parentHeight = 0;
    public final Rect parentRect = new Rect();
    public int parentWidth = 0;
    public final Rect viewRect = new Rect();
    /**
     * dragging becomes true once the movement threshold is passed. settling is true from the start
     * of the slide animation until it ends.
     */
    public boolean dragging = false;
    public boolean settling = false;
    public boolean slideToBorder = false;

    // Starts the prepared slide animation when message 1 arrives
    public final Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message message) {
            super.handleMessage(message);
            // Only slideToEdge posts message 1. A down event and cancelAnimation remove it.
            if (message.what == 1) {
                translateAnimator.start();
            }
        }
    };

    public FloatCallback getFloatCallback() {
        return null;
    }

    public void setFloatCallback(FloatCallback floatCallback) {
    }

    /**
     * Called on every down event, so the clamping bounds follow any change in the parent's size.
     */
    public final void measureParent() {
        if (getParent() != null) {
            ViewGroup viewGroup = (ViewGroup) getParent();
            parentHeight = viewGroup.getHeight();
            parentWidth = viewGroup.getWidth();
            viewGroup.getGlobalVisibleRect(parentRect);
        }
    }

    public final void measureGaps() {
        getGlobalVisibleRect(viewRect);
        float f = viewRect.left;
        Rect rect = parentRect;
        gapLeft = f - rect.left;
        gapRight = rect.right - viewRect.right;
        gapTop = viewRect.top - parentRect.top;
        gapBottom = parentRect.bottom - viewRect.bottom;
        minHorizontalGap = Math.min(gapLeft, gapRight);
        minVerticalGap = Math.min(gapTop, gapBottom);
    }

    /**
     * Drops a queued start as well as stopping a slide that is already running.
     */
    public final void cancelAnimation() {
        handler.removeMessages(1);
        if (translateAnimator != null && translateAnimator.isRunning()) {
            translateAnimator.cancel();
        }
    }

    /**
     * An empty listener makes the view clickable, so the superclass onTouchEvent handles the
     * gesture and returns true for it.
     */
    public void consumeClicks() {
        setOnClickListener(view -> {
        });
    }

    public CustomFloatView(Context context) {
        this(context, null);
    }

    public CustomFloatView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CustomFloatView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        consumeClicks();
    }

    /**
     * The first call adds a centered 22 dp icon; later calls only swap the drawable, so icons
     * never stack.
     */
    public void setCenterIcon(int resId) {
        if (centerIcon != null) {
            centerIcon.setImageResource(resId);
            return;
        }
        centerIcon = new ImageView(getContext());
        centerIcon.setImageResource(resId);
        int size = DisplayUtils.dpToPx(getContext(), 22.0f);
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(size, size);
        layoutParams.gravity = Gravity.CENTER;
        addView(centerIcon, layoutParams);
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        cancelAnimation();
    }

    /**
     * Moves along the axis with the smaller gap, toward its nearer side. For example, with gaps of
     * left 30, right 200, top 100 and bottom 150, the minimum horizontal gap (30) is less than the
     * minimum vertical gap (100), so translationX animates from its current value v to v - 30 and
     * the left edges meet.
     */
    public final void slideToEdge() {
        measureGaps();
        float toX = 0.0f, toY = 0.0f;
        String prop;
        if (minHorizontalGap < minVerticalGap) {
            prop = "translationX";
            toX = getTranslationX();
            if (gapLeft < gapRight) {
                toY = toX - gapLeft;
            } else {
                toY = toX + gapRight;
            }
        } else {
            prop = "translationY";
            toX = getTranslationY();
            if (gapTop < gapBottom) {
                toY = toX - gapTop;
            } else {
                toY = toX + gapBottom;
            }
        }
        // toX holds the animation's start value and toY its end value.
        translateAnimator = ObjectAnimator.ofFloat(this, prop, toX, toY);
        translateAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animator) {
                super.onAnimationEnd(animator);
                resetState();
            }

            @Override
            public void onAnimationStart(Animator animator) {
                settling = true;
            }
        });
        handler.removeMessages(1);
        // The slide starts one second after release. A new touch within that second removes the
        // message, and the view stays where it was dropped.
        handler.sendEmptyMessageDelayed(1, 1000L);
    }

    public final void resetState() {
        settling = false;
        dragging = false;
    }

    public final void handleTouch(MotionEvent motionEvent) {
        if (settling) {
            dragging = false;
            setPressed(false);
            return;
        }
        float rawX = motionEvent.getRawX();
        float rawY = motionEvent.getRawY();
        int action = motionEvent.getAction();
        // Action 0 is down, 1 is up, 2 is move and 3 is cancel; any other action is ignored.
        if (action != 0) {
            if (action != 1) {
                if (action != 2) {
                    if (action != 3) {
                        return;
                    }
                } else {
                    if (parentHeight > 0 && parentWidth > 0) {
                        if (!isLongClickable() || longPressed) {
                            float dx = rawX - downX;
                            float dy = rawY - downY;
                            // Dragging starts once the pointer moved more than 9 px
                            if (dragging || ((dx * dx) + (dy * dy)) >= 81.0f) {
                                dragging = true;
                                // The position is clamped to the range 0 to parent size minus view
                                // size. For example, with a parent width of 1080, a view width of
                                // 100, getX of 1000 and dx of 50, newX of 1050 becomes 980.
                                float newX = getX() + dx;
                                float newY = getY() + dy;
                                if (newX < 0.0f) {
                                    newX = 0.0f;
                                } else if (newX > (parentWidth - getWidth())) {
                                    newX = parentWidth - getWidth();
                                }
                                if (newY < 0.0f) {
                                    newY = 0.0f;
                                } else if (newY > (parentHeight - getHeight())) {
                                    newY = parentHeight - getHeight();
                                }
                                setX(newX);
                                setY(newY);
                                downX = rawX;
                                downY = rawY;
                                return;
                            }
                            return;
                        }
                        return;
                    }
                    return;
                }
            }
            // Up and cancel share this path. The pressed state stays on only if no drag took
            // place, and the drag and long-press flags are cleared afterwards.
            setPressed(!dragging);
            if (slideToBorder) {
                slideToEdge();
            }
            dragging = false;
            longPressed = false;
            return;
        }
        // A new gesture cancels a pending slide start and re-reads the parent's bounds used for
        // clamping.
        handler.removeMessages(1);
        startX = getX();
        startY = getY();
        setPressed(true);
        downX = rawX;
        downY = rawY;
        measureParent();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent motionEvent) {
        // Until a long press has happened on a long-clickable view, children receive events
        // normally. After that, or when the view is not long-clickable, the gesture is taken from
        // the children once dragging or a long press begins.
        if (isLongClickable() && !longPressed) {
            return super.onInterceptTouchEvent(motionEvent);
        }
        if (motionEvent != null) {
            handleTouch(motionEvent);
        }
        return longPressed || dragging || super.onInterceptTouchEvent(motionEvent);
    }

    @Override
    public boolean onLongClick(View view) {
        longPressed = true;
        return true;
    }

    @Override
    public boolean onTouchEvent(MotionEvent motionEvent) {
        if (motionEvent != null) {
            handleTouch(motionEvent);
        }
        return longPressed || dragging || super.onTouchEvent(motionEvent);
    }

    public void setSlideToBorder(boolean z) {
        this.slideToBorder = z;
    }

    @Override
    public void dispatchSetPressed(boolean pressed) {
    }
}
