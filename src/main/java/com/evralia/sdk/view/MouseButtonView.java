/*
 * Floating panel with scroll up, scroll down and middle button controls that send mouse input to
 * the remote machine through ConnectJniUtil. initListeners runs in every constructor; it calls the
 * superclass version first and then inflates the binding and hands it this view.
 */
package com.evralia.sdk.view;

import android.content.Context;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;

import com.zalbero.sdk.cn.config.AppConfig;
import com.zalbero.sdk.cn.config.PlatformType;
import com.evralia.sdk.databinding.ViewMouseButtonBinding;
import com.evralia.sdk.view.floation.CustomFloatView;

import app.flutterplugin.ViewIds;
import app.stream.ConnectJniUtil;

public class MouseButtonView extends CustomFloatView implements View.OnClickListener {

    public ViewMouseButtonBinding binding;

    public MouseButtonView(Context context) {
        super(context);
        initListeners();
    }

    public MouseButtonView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initListeners();
    }

    public MouseButtonView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initListeners();
    }

    @Override
    public void initListeners() {
        super.initListeners();
        binding = ViewMouseButtonBinding.inflate(LayoutInflater.from(getContext()), this, true);
        binding.setView(this);
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == ViewIds.scroll_bar_up) {
            // Wheel steps are 120 per notch on a Mac platform and 1 otherwise, and scrolling down
            // sends the negated value. Both fit in a signed byte, whose range is -128 to 127.
            if (AppConfig.platform == PlatformType.MAC) {
                ConnectJniUtil.sendMouseWheel((byte) 120);
            } else {
                ConnectJniUtil.sendMouseWheel((byte) 1);
            }
        } else if (id == ViewIds.scroll_bar_down) {
            if (AppConfig.platform == PlatformType.MAC) {
                ConnectJniUtil.sendMouseWheel((byte) -120);
            } else {
                ConnectJniUtil.sendMouseWheel((byte) -1);
            }
        } else if (id == ViewIds.scroll_bar_mid) {
            //中键：先发送按下，50毫秒后发送弹起
            ConnectJniUtil.sendMouseButton((byte) 0x07, (byte) 2);
            // SystemClock.sleep blocks the thread running onClick for the full 50 ms and ignores
            // interrupts.
            SystemClock.sleep(50);
            ConnectJniUtil.sendMouseButton((byte) 0x08, (byte) 2);
        }
    }
}
