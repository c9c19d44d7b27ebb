/*
 * Makes a floating button that the user can drag around inside its parent and that reports gesture
 * stages through FloatCallback. Both onInterceptTouchEvent and onTouchEvent pass events to
 * handleTouch. A press records the start position and schedules a long-press message on a
 * main-thread Handler. A one-finger move beyond 9 px drags the view within the parent's bounds,
 * and a two-finger move sends the second finger's motion to a TouchEventView as cursor movement.
 * On release the view returns to where the press began if it overlaps a sibling in a
 * ScreenToolLayout or the visible virtual mouse, and it can snap to the nearest edge with an
 * animator that the Handler starts one second later.
 */
package com.evralia.sdk.view.floation;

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
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;
import android.widget.ImageView;

import app.desktop.ViewUtils;

import com.zalbero.sdk.cn.config.AppConfig;
import com.zalbero.sdk.cn.view.event.TouchEventView;
import com.evralia.sdk.view.virtual.VirtualMouseView;

import utils.DisplayUtils;

public class CustomFloatView extends FrameLayout implements View.OnLongClickListener {
    /**
     * Built by slideToNearestBorder and started only by Handler message 1; cancelPendingAnimation
     * removes that message and cancels it if it is running.
     */
    public ObjectAnimator animator;
    /**
     * Raw screen position of the last handled point; it is reset after each drag step, so each
     * move applies only the change since the previous event.
     */
    public float downRawX;
    public float downRawY;
    /**
     * View position at ACTION_DOWN, restored when the drop spot overlaps another control.
     */
    public float originX;
    public float originY;

    // 屏幕边缘与view边缘的间距
    public float leftGap;
    public float rightGap;
    public float topGap;
    public float bottomGap;
    public float minHorizontalGap; // 左右最小间距
    public float minVerticalGap; // 上下最小间距

    public boolean moved = false;
    /**
     * True from the snap animation's start to its end; handleTouch ignores touches while it is
     * set.
     */
    public boolean animating = false;
    /**
     * Set by onLongClick; a long-clickable view only starts dragging once this is true.
     */
    public boolean longPressed; // 已长按
    /**
     * Set by Handler message 2 after the system long-press timeout; while true, one-finger moves
     * are consumed without dragging.
     */
    public boolean longPressTriggered; // 已触发长按事件

    // 是否滑动到边缘(靠近左右则左右，靠近上下则上下)
    public boolean slideToBorder = false;

    public int parentHeight = 0; // 父布局高度
    public int parentWidth = 0; // 父布局宽度

    public final Rect parentRect = new Rect();
    public final Rect viewRect = new Rect();

    public TouchEventView touchEventView;
    /**
     * Last position of the second finger; (0, 0) means there is no previous sample yet.
     */
    public float lastX, lastY;

    public ImageView centerIcon;

    public FloatCallback floatCallback;

    /**
     * Message 1 starts the snap animation and message 2 marks the long press; drags and releases
     * remove pending messages so a stale one does not fire.
     */
    public final Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 1) {
                // Message 1 is sent only after slideToNearestBorder has assigned animator, so it
                // is set here.
                animator.start();
            } else if (msg.what == 2) {
                longPressTriggered = true;
                if (floatCallback != null) {
                    floatCallback.onLongPressed();
                }
            }
        }
    };

    public CustomFloatView(Context context) {
        this(context, null);
    }

    public CustomFloatView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CustomFloatView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initListeners();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Until a long press happens on a long-clickable view, events are neither examined nor
        // stolen here, so onTouchEvent and the normal long-click detection see them.
        if (isLongClickable() && !longPressed) {
            return super.onInterceptTouchEvent(ev);
        }
        handleTouch(ev);
        // Once a long press or drag is under way, the gesture is intercepted so child views stop
        // receiving it.
        return longPressed || longPressTriggered || moved || super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Gestures that handleTouch does not consume fall through to the default handling, which
        // gives click and long-click behaviour.
        if (handleTouch(event)) {
            return true;
        }
        return super.onTouchEvent(event);
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Drops a pending snap start and stops a running animation so neither acts on a detached
        // view.
        cancelPendingAnimation();
    }

    @Override
    public void dispatchSetPressed(boolean pressed) {
        // 禁止item重绘点击效果
    }

    @Override
    public boolean onLongClick(View v) {
        longPressed = true;
        return true;
    }

    public void setTouchEventView(TouchEventView touchEventView) {
        this.touchEventView = touchEventView;
    }

    public void resetTranslation() {
        // Views that are GONE are skipped; setX and the snap both work through translation, so
        // zeroing it puts the view back at its layout position.
        if (getVisibility() == GONE) {
            return;
        }
        cancelPendingAnimation();
        setTranslationX(0f);
        setTranslationY(0f);
    }

    public final void cancelPendingAnimation() {
        handler.removeMessages(1);
        if (animator != null && animator.isRunning()) {
            animator.cancel();
        }
    }

    public final void updateParentBounds() {
        if (getParent() != null) {
            ViewGroup vgParent = (ViewGroup) getParent();
            parentHeight = vgParent.getHeight();
            parentWidth = vgParent.getWidth();
            // Stored in window-global coordinates to match viewRect, which computeEdgeGaps fills
            // with the same kind of call.
            vgParent.getGlobalVisibleRect(parentRect);
        }
    }

    public final void computeEdgeGaps() {
        getGlobalVisibleRect(viewRect);

        // With a parent spanning 0–1080 and the view spanning 900–1000, leftGap is 900, rightGap
        // is 80 and minHorizontalGap is 80.
        leftGap = viewRect.left - parentRect.left;
        rightGap = parentRect.right - viewRect.right;
        topGap = viewRect.top - parentRect.top;
        bottomGap = parentRect.bottom - viewRect.bottom;

        minHorizontalGap = Math.min(leftGap, rightGap);
        minVerticalGap = Math.min(topGap, bottomGap);
    }

    public final void resetDragState() {
        animating = false;
        moved = false;
    }

    public final boolean handleTouch(MotionEvent event) {
        // Gestures with three or more fingers are never handled here.
        if (event.getPointerCount() >= 3) {
            return false;
        }

        // While the snap animation runs, touches are ignored and any drag flag is cleared.
        if (animating) {
            moved = false;
            setPressed(false);
            return false;
        }

        final float rawX = event.getRawX();
        final float rawY = event.getRawY();

        // ID = 0代表只允许第一根手指单点触摸
        if (event.getPointerId(0) != 0) {
            return false;
        }

        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                originX = getX();
                originY = getY();
                setPressed(true);

                downRawX = rawX;
                downRawY = rawY;
                updateParentBounds();
                handler.removeMessages(2);
                // Message 2 fires after the system long-press timeout unless a drag starts or the
                // finger lifts first.
                handler.sendEmptyMessageDelayed(2, ViewConfiguration.getLongPressTimeout());

                if (floatCallback != null) {
                    floatCallback.onTouchDown();
                }
                // Returning false on the press means the gesture is not intercepted yet, and
                // onTouchEvent hands it to the default click handling.
                return false;

            case MotionEvent.ACTION_MOVE:
                // Two fingers control the mouse through touchEventView instead of dragging the
                // view.
                if (event.getPointerCount() == 2) {
                    handleSecondPointer(event);
                    return true;
                }
                if (longPressTriggered) {
                    return true;
                }
                // The parent's size is known only after updateParentBounds ran on the press while
                // the view had a parent.
                if (parentHeight <= 0 || parentWidth <= 0) {
                    return false;
                }
                if (isLongClickable() && !longPressed) {
                    return false;
                }

                final float deltaX = rawX - downRawX;
                final float deltaY = rawY - downRawY;
                // Comparing the squared distance with 81 avoids a square root: a move of (6, 6)
                // gives 72 and is ignored, while (6, 7) gives 85 and starts a drag. Once moved is
                // set, every later move is applied.
                if (!moved && (deltaX * deltaX + deltaY * deltaY) < 81) {
                    // 移动距离不足9像素时不视为拖动
                    return false;
                }

                handler.removeMessages(2);
                handler.removeMessages(1);

                if (!moved && floatCallback != null) {
                    floatCallback.onDragStart();
                }
                moved = true;

                // 计算新位置
                float newX = getX() + deltaX;
                float newY = getY() + deltaY;

                // 边界处理
                if (newX < 0) {
                    newX = 0;
                } else if (newX > parentWidth - getWidth()) {
                    newX = parentWidth - getWidth();
                }
                if (newY < 0) {
                    newY = 0;
                } else if (newY > parentHeight - getHeight()) {
                    newY = parentHeight - getHeight();
                }

                // 设置新位置
                setX(newX);
                setY(newY);

                // 更新按下位置
                downRawX = rawX;
                downRawY = rawY;
                return true;

            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                handler.removeMessages(2);
                if (longPressTriggered && floatCallback != null) {
                    floatCallback.onLongPressReleased();
                }
                // 与其他悬浮控件或虚拟鼠标重叠时回到按下前的位置
                restoreOriginalPosition();

                if (slideToBorder) {
                    slideToNearestBorder();
                }
                if (moved && floatCallback != null) {
                    floatCallback.onDragEnd();
                }

                // A gesture that was a long press or a drag is consumed and its flags are cleared;
                // a plain tap falls through to return false, so the default handling can treat it
                // as a click.
                if (longPressTriggered || moved || longPressed) {
                    setPressed(false);
                    longPressTriggered = false;
                    moved = false;
                    lastX = lastY = 0f;
                    longPressed = false;
                    return true;
                }
                break;

            case MotionEvent.ACTION_POINTER_UP:
            case MotionEvent.ACTION_POINTER_DOWN:
                // Clearing the second finger's reference avoids a jump in the cursor when the
                // number of fingers changes.
                lastX = lastY = 0f;
                return false;
        }

        return false;
    }

    public final void handleSecondPointer(MotionEvent event) {
        if (touchEventView == null) {
            return;
        }
        int secondPointerId = event.getPointerId(1);
        float x, y;
        try {
            // If the pointer lookup fails and getX throws, this move is dropped.
            x = event.getX(event.findPointerIndex(secondPointerId));
            y = event.getY(event.findPointerIndex(secondPointerId));
        } catch (Exception ignored) {
            return;
        }

        if (touchEventView.getIsShowMouseImage()) {
            // Converted to stream coordinates while the mouse image is shown.
            x = touchEventView.toStreamX(x);
            y = touchEventView.toStreamY(y);
        }

        // The first sample after a reset becomes its own reference, so its increment is 0.
        if (lastX == 0 && lastY == 0) {
            lastX = x;
            lastY = y;
        }
        // The finger's motion is scaled by AppConfig.touchSpeed, so 10 px at a speed of 1.5 moves
        // the cursor 15.
        float incX = (x - lastX) * AppConfig.touchSpeed;
        float incY = (y - lastY) * AppConfig.touchSpeed;
        // Relative mode passes only the increments; otherwise the new absolute position is
        // touchEventView.mouseX/mouseY plus the increment.
        if (AppConfig.isRelativeMode()) {
            touchEventView.handleCursorMove(false, event, incX, incY);
        } else {
            touchEventView.onMove(false, null, touchEventView.mouseX + incX, touchEventView.mouseY + incY, incX, incY, false);
        }

        lastX = x;
        lastY = y;
    }

    public final void restoreOriginalPosition() {
        ViewParent vg = getParent();
        // The overlap checks run only when the parent is a ScreenToolLayout.
        if (vg instanceof ScreenToolLayout) {
            ScreenToolLayout stl = (ScreenToolLayout) vg;
            for (int i = 0; i < stl.getChildCount(); i++) {
                if (ViewUtils.isOverlapping(this, stl.getChildAt(i))) {
                    setX(originX);
                    setY(originY);
                    break;
                }
            }
            if (VirtualMouseView.getInstance() != null
                    && VirtualMouseView.getInstance().getVisibility() == VISIBLE
                    && ViewUtils.isOverlapping(this, VirtualMouseView.getInstance())) {
                setX(originX);
                setY(originY);
            }
        }
    }

    public final void slideToNearestBorder() {
        computeEdgeGaps();
        float originValue, newValue;
        String propName;
        // The axis with the smaller gap is chosen, and ties go to vertical: with minHorizontalGap
        // 80 and minVerticalGap 300, a smaller rightGap of 80 moves translationX by +80 so the
        // view touches the right edge.
        if (minHorizontalGap < minVerticalGap) {
            originValue = getTranslationX();
            if (leftGap < rightGap) {
                newValue = getTranslationX() - leftGap;
            } else {
                newValue = getTranslationX() + rightGap;
            }
            // 侧滑到左/右，纵向不变
            if (isOverlappingSiblings(newValue - getTranslationX(), 0)) {
                return;
            }
            propName = "translationX";
        } else {
            originValue = getTranslationY();
            if (topGap < bottomGap) {
                newValue = getTranslationY() - topGap;
            } else {
                newValue = getTranslationY() + bottomGap;
            }
            // 侧滑到上/下，横向不变
            if (isOverlappingSiblings(0, newValue - getTranslationY())) {
                return;
            }
            propName = "translationY";
        }
        // The animator runs from the current translation to the edge, but it does not start here;
        // message 1 starts it 1000 ms later unless a new drag or cancelPendingAnimation removes
        // that message.
        animator = ObjectAnimator.ofFloat(this, propName, originValue, newValue);
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                animating = true;
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                // The platform also calls onAnimationEnd after a cancel, so the flags are cleared
                // either way.
                resetDragState();
                if (floatCallback != null) {
                    floatCallback.onSlideFinished();
                }
            }
        });
        handler.removeMessages(1);
        handler.sendEmptyMessageDelayed(1, 1000);
    }

    // 判断平移后是否与其他悬浮控件或虚拟鼠标重叠
    public final boolean isOverlappingSiblings(float dx, float dy) {
        ViewParent viewGroup = getParent();
        if (!(viewGroup instanceof ScreenToolLayout)) {
            return false;
        }
        ScreenToolLayout stl = (ScreenToolLayout) viewGroup;
        for (int i = 0; i < stl.getChildCount(); i++) {
            // dx and dy are truncated to whole pixels.
            if (ViewUtils.isOverlapping(this, stl.getChildAt(i), (int) dx, (int) dy)) {
                return true;
            }
        }
        if (VirtualMouseView.getInstance() == null) {
            return false;
        }
        return VirtualMouseView.getInstance().getVisibility() == VISIBLE
                && ViewUtils.isOverlapping(this, VirtualMouseView.getInstance(), (int) dx, (int) dy);
    }

    /**
     * Later calls only swap the image; the first call adds a centred 22 dp ImageView.
     */
    public void setCenterIcon(int resId) {
        if (centerIcon != null) {
            centerIcon.setImageResource(resId);
        } else {
            centerIcon = new ImageView(getContext());
            centerIcon.setImageResource(resId);

            int iconSize = DisplayUtils.dpToPx(getContext(), 22);
            LayoutParams lp = new LayoutParams(iconSize, iconSize);
            lp.gravity = Gravity.CENTER;
            addView(centerIcon, lp);
        }
    }

    public void setFloatCallback(FloatCallback floatCallback) {
        this.floatCallback = floatCallback;
    }

    /**
     * 设置是否吸附到最近的上下左右边界
     */
    public void setSlideToBorder(boolean slideToBorder) {
        this.slideToBorder = slideToBorder;
    }

    public FloatCallback getFloatCallback() {
        return floatCallback;
    }

    public void initListeners() {
        // Setting even an empty click listener makes the view clickable, so the default
        // onTouchEvent handling consumes plain taps.
        this.setOnClickListener(v -> { });
    }

    /**
     * Every method has an empty default, so an implementer overrides only the stages it needs.
     */
    public interface FloatCallback {
        default void onTouchDown() { }

        default void onDragStart() { }

        default void onDragEnd() { }

        default void onSlideFinished() { }

        default void onLongPressed() { }

        default void onLongPressReleased() { }
    }
}
