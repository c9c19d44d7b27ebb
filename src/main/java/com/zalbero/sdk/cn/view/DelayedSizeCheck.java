/*
 * Runs 300 ms after a global-layout resize. When the root view's measured size no longer matches
 * the width and height recorded for it, it asks the stream view to redo the screen size with the
 * same orientation arguments.
 */
package com.zalbero.sdk.cn.view;

import log.LogApp;

public class DelayedSizeCheck implements Runnable {
    public final GlobalLayoutResizer resizer;

    public DelayedSizeCheck(GlobalLayoutResizer resizer) {
        this.resizer = resizer;
    }

    @Override
    public void run() {
        int updateRootViewWidth = resizer.streamView.rootView.getMeasuredWidth();
        int updateRootViewHeight = resizer.streamView.rootView.getMeasuredHeight();
        if (resizer.streamView.rootViewWidth != updateRootViewWidth || resizer.streamView.rootViewHeight != updateRootViewHeight) {
            // 300ms后根布局宽高与记录的不一致时，重新设置屏幕尺寸
            LogApp.info(resizer.streamView.TAG, "--- 300ms后，宽高与原来不一致，重新设置  ---");
            resizer.streamView.resetScreenSize(resizer.horizontal, resizer.orientation);

        }
    }
}
