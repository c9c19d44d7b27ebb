/*
 * Positions a bubble-shaped popup next to an anchor view, using a BubbleLinearLayout as its
 * content. The constructor casts the context to DesktopActivity and sets the window to be
 * focusable and free of screen clipping, with immersive system UI. show reads the anchor's screen
 * position and, on landscape screens outside mobile-connect mode, places a 375 dp popup to the
 * anchor's left, vertically centred on it; otherwise it places the popup above the anchor with a
 * width that depends on the device mode. Subclasses supply the content and can override the empty
 * onBeforeShow and onClick hooks.
 */
package com.evralia.sdk.view.bubble;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;

import app.desktop.DesktopUtils;

import com.evralia.sdk.DesktopActivity;

import utils.DisplayUtils;

public abstract class BubblePopup extends PopupWindow implements View.OnClickListener {

    public final BubbleLinearLayout bubbleLayout;
    public final Context context;
    public final DesktopActivity activity;
    public View anchorView;

    public BubblePopup(Context context) {
        bubbleLayout = new BubbleLinearLayout(context);
        this.context = context;
        // The cast fails with a ClassCastException unless the context is a DesktopActivity.
        this.activity = (DesktopActivity) context;
        setContentView(bubbleLayout);
        setFocusable(true);
        setOutsideTouchable(false);
        // Without clipping the window may extend past the screen edges, so the clamping in show is
        // what keeps it on screen.
        setClippingEnabled(false);
        // 隐藏虚拟按键（状态栏，导航栏）
        getContentView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                | View.SYSTEM_UI_FLAG_FULLSCREEN
                | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
    }

    public void onBeforeShow() {
    }

    public void show(View anchor) {
        anchorView = anchor;
        int[] location = new int[2];
        // Screen coordinates are used because showAtLocation with NO_GRAVITY treats x and y as
        // absolute screen offsets.
        anchor.getLocationOnScreen(location);
        int x = location[0];
        int y = location[1];

        // Smallest gap, 16 dp, kept between the popup and a screen edge in the clamped cases.
        int margin = DisplayUtils.dpToPx(context, 16);

        if (activity.isLandscape() && !DesktopUtils.isMobileConnectMode()) {
            // 横屏右边展示
            bubbleLayout.setBubblePosition(BubbleLinearLayout.BubbleSide.RIGHT, y + anchor.getHeight() / 2);
            // Shifting left by the popup width puts the popup's right edge, where its arrow
            // padding is, at the anchor's left edge.
            x -= DisplayUtils.dpToPx(context, 375);
            setWidth(DisplayUtils.dpToPx(context, 375));
            setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);

            // Measured before showing, since the window is not laid out yet.
            int popupHeight = bubbleLayout.getMeasureHeight();
            int screenHeight = activity.getScreenHeight();
            y += anchor.getHeight() / 2;
            // With screenHeight 1080, popupHeight 400 and margin 48: an anchor centre at y 100
            // gives y 48; a centre at 1000 gives 1080 - 400 - 48 = 632; a centre at 540 gives 540
            // - 200 = 340.
            if (y < (popupHeight / 2 + margin)) {
                // 半个popup，和上边缘最小间距
                y = margin;
            } else if (y + popupHeight / 2 + margin > screenHeight) {
                // 半个popup，和下边缘最小间距
                y = screenHeight - popupHeight - margin;
            } else {
                y -= popupHeight / 2;
            }
        } else {
            // 竖屏底部展示
            bubbleLayout.setBubblePosition(BubbleLinearLayout.BubbleSide.BOTTOM, x + anchor.getWidth() / 2);

            // Large screens get a fixed 375 dp popup centred on the anchor horizontally and
            // clamped with the same margin.
            if (DesktopUtils.isLargeScreenDevice()) {
                setWidth(DisplayUtils.dpToPx(context, 375));

                int screenWidth = activity.getScreenWidth();
                int popupWidth = DisplayUtils.dpToPx(context, 375);
                x += anchor.getWidth() / 2;
                if (x < (popupWidth / 2 + margin)) {
                    // 半个popup，和左边缘最小间距
                    x = margin;
                } else if (x + popupWidth / 2 + margin > screenWidth) {
                    // 半个popup，和右边缘最小间距
                    x = screenWidth - popupWidth - margin;
                } else {
                    x -= popupWidth / 2;
                }
            } else if (DesktopUtils.isMobileConnectMode()) {
                // The width is the shorter screen side, and the popup is clamped flush to the
                // screen edges with no margin.
                int width = Math.min(DisplayUtils.getScreenWidth(context), DisplayUtils.getScreenHeight(context));
                setWidth(width);

                int screenWidth = activity.getScreenWidth();
                x += anchor.getWidth() / 2;
                if (x < 0 + width / 2) {
                    // 半个popup，贴左边缘
                    x = 0;
                } else if (x + width / 2 > screenWidth) {
                    // 半个popup，贴右边缘
                    x = screenWidth - width;
                } else {
                    x -= width / 2;
                }
            } else {
                // Every other case spans the full width from x 0.
                setWidth(WindowManager.LayoutParams.MATCH_PARENT);
                x = 0;
            }

            setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
            // Moving up by the measured height puts the popup's bottom, where its arrow padding
            // is, at the anchor's top.
            y -= bubbleLayout.getMeasureHeight();
        }

        showAtLocation(anchor, Gravity.NO_GRAVITY, x, y);
    }

    @Override
    public void onClick(View v) {
    }
}
