/*
 * Hosts a VirtualMouseScroller as its first child, places it according to the two flags of
 * setScrollerLayout, and forwards all of its own touches to it. scroller stays null, and touches
 * reach no ring, until setScrollerLayout finds that child.
 */
package com.evralia.sdk.view.virtual;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import utils.DisplayUtils;

public class VirtualMouseScrollerParent extends ConstraintLayout {

    public VirtualMouseScroller scroller;

    public VirtualMouseScrollerParent(Context context) {
        super(context);
        init();
    }

    public VirtualMouseScrollerParent(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public VirtualMouseScrollerParent(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
    }

    /**
     * This layout's visibility follows isHorizontal even when the first child is not a scroller,
     * because it is set before the check.
     */
    public void setScrollerLayout(boolean isHorizontal, boolean isLeft) {
        setVisibility(isHorizontal ? VISIBLE : GONE);
        View child = getChildAt(0);
        if (!(child instanceof VirtualMouseScroller)) return;

        scroller = (VirtualMouseScroller) child;
        scroller.setVisibility(isHorizontal ? VISIBLE : GONE);
        LayoutParams lp = (LayoutParams) scroller.getLayoutParams();

        int width = DisplayUtils.dpToPx(getContext(), 128.0F);

        // When isLeft, the ring is centered vertically against the end edge, 128 dp in from it;
        // otherwise it is centered horizontally at the bottom, 128 dp up from it.
        if (isLeft) {
            lp.topToTop = LayoutParams.PARENT_ID;
            lp.bottomToBottom = LayoutParams.PARENT_ID;
            lp.endToEnd = LayoutParams.PARENT_ID;
            lp.startToStart = LayoutParams.UNSET;
            lp.setMargins(0, 0, width, 0);
        } else {
            lp.topToTop = LayoutParams.UNSET;
            lp.bottomToBottom = LayoutParams.PARENT_ID;
            lp.endToEnd = LayoutParams.PARENT_ID;
            lp.startToStart = LayoutParams.PARENT_ID;
            lp.setMargins(0, 0, 0, width);
        }

        scroller.setLayoutParams(lp);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The scroller's left and top within this layout serve as the offset it subtracts from raw
        // screen coordinates.
        if (scroller != null)
            scroller.handleTouch(event, scroller.getLeft(), scroller.getTop());
        // Only UP hides the layout, while CANCEL leaves it shown; returning true claims every
        // gesture, so later events keep arriving.
        if (event.getAction() == MotionEvent.ACTION_UP)
            setVisibility(GONE);
        return true;
    }
}
