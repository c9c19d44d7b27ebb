/*
 * Logs attach and detach of TouchEventView's bottomView. 100 ms after attach it asks that view for
 * focus and pointer capture, but only if the view is visible and has a non-zero width, so a view
 * not yet laid out is skipped. Nothing is retried from here.
 */
package com.zalbero.sdk.cn.view.event;

import android.view.View;

import app.log.Logger;

/**
 * 视图附加类，确保在视图附加到窗口时请求焦点。
 */
public class AttachStateListener implements View.OnAttachStateChangeListener {
    // 引用外部类 TouchEventView 的实例
    private final TouchEventView owner;

    /**
     * 构造函数，初始化外部类实例。
     *
     * @param owner TouchEventView 实例
     */
    public AttachStateListener(TouchEventView owner) {
        // The owner's bottomView is read only inside the callbacks, so it must be set before the
        // view is attached; setupBottomView registers this listener after creating bottomView.
        this.owner = owner;
    }

    /**
     * 当视图附加到窗口时调用的方法。
     * 请求底部视图的焦点和指针捕获。
     *
     * @param v 附加的视图
     */
    @Override
    public void onViewAttachedToWindow(View v) {
        // 记录视图附加事件
        Logger.info("[TouchEventView]", "bottomView attached to window");
        // 延迟 100 毫秒后请求焦点和指针捕获
        owner.bottomView.postDelayed(() -> {
            // 确保底部视图可见且宽度不为零
            if (owner.bottomView.getVisibility() == View.VISIBLE && owner.bottomView.getWidth() != 0) {
                // 尝试请求底部视图的焦点
                boolean focus = owner.bottomView.requestFocus();
                // 记录焦点请求结果
                Logger.info("[TouchEventView]", "bottomView requestFocus onViewAttachedToWindow: " + focus);
                // 请求指针捕获
                owner.bottomView.requestPointerCapture();
                // 记录指针捕获请求
                Logger.info("[TouchEventView]", "bottomView requestPointerCapture called, hasFocus: " + owner.bottomView.hasFocus());
            }
        }, 100); // 延迟 100 毫秒
    }

    /**
     * 当视图从窗口分离时调用的方法。
     * 记录视图分离事件。
     *
     * @param v 分离的视图
     */
    @Override
    public void onViewDetachedFromWindow(View v) {
        // 记录视图分离事件
        Logger.info("[TouchEventView]", "bottomView detached from window");
    }
}
