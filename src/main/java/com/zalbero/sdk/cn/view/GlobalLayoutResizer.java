/*
 * Waits for the next global layout after an orientation request for sources other than Android and
 * iOS. It then records the root view's measured size, ordered for the wanted orientation, re-lays
 * out the stream surface and schedules a DelayedSizeCheck 300 ms later. The fields are the
 * arguments of the resetScreenSize call that created it, and that check passes horizontal and
 * orientation back to resetScreenSize.
 */
package com.zalbero.sdk.cn.view;

import android.view.ViewTreeObserver;

import log.LogApp;

public class GlobalLayoutResizer implements ViewTreeObserver.OnGlobalLayoutListener {
    public final RayStreamView streamView;
    public final boolean horizontal;
    public final boolean orientationChanged;
    public final int orientation;

    public GlobalLayoutResizer(RayStreamView streamView, boolean horizontal, boolean orientationChanged, int orientation) {
        this.streamView = streamView;
        this.horizontal = horizontal;
        this.orientationChanged = orientationChanged;
        this.orientation = orientation;
    }

    @Override
    public void onGlobalLayout() {
        //移除监听器，防止多次调用
        streamView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
        // 获取根布局的宽高
        int rootViewWidth = streamView.rootView.getMeasuredWidth();
        int rootViewHeight = streamView.rootView.getMeasuredHeight();

        // Measured sizes may still have the old orientation, so max/min force the wanted order;
        // e.g. a measured 1080x2400 is recorded as 2400x1080 when horizontal.
        if (horizontal) {
            streamView.rootViewWidth = Math.max(rootViewWidth, rootViewHeight);
            streamView.rootViewHeight = Math.min(rootViewWidth, rootViewHeight);
        } else {
            streamView.rootViewWidth = Math.min(rootViewWidth, rootViewHeight);
            streamView.rootViewHeight = Math.max(rootViewWidth, rootViewHeight);
        }
        LogApp.info(streamView.TAG, "isHorScreen=" + horizontal);
        LogApp.info(streamView.TAG, "mRootViewWidth=" + streamView.rootViewWidth + "  mRootViewHeight=" + streamView.rootViewHeight);
        streamView.resizeChildViews(orientationChanged, true);
        LogApp.info(streamView.TAG, "--- resetScreenSize  end ---");
        streamView.postDelayed(new DelayedSizeCheck(this), 300);
    }
}
