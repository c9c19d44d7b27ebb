/*
 * Holds the callbacks that event views pass on: a key-press listener given to each key view and a
 * touch listener, each stored by its setter in a public field.
 */
package com.zalbero.sdk.cn.view.event;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.zalbero.sdk.cn.view.key.BaseKeyView;

/**
 * 事件监听
 */
public abstract class BaseEventListenerView extends BaseEventView {

    /**
     * 按键点击事件回调
     */
    public BaseKeyView.KeyPressListener keyPressListener;

    /**
     * 触摸事件回调
     */
    public TouchListener touchListener;

    public BaseEventListenerView(Context context) {
        super(context);
    }

    public BaseEventListenerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BaseEventListenerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setOnKeyLongPressListener(BaseKeyView.KeyLongPressListener onKeyLongPressListener) {

    }

    /**
     * addKeyView reads this field when it creates a key, so views added earlier keep the listener
     * they were given.
     */
    public void setOnKeyPressListener(BaseKeyView.KeyPressListener keyPressListener) {
        this.keyPressListener = keyPressListener;
    }

    public interface TouchListener {
        boolean handleTouch(MotionEvent event);
    }

    public void setOnTouchEventListener(TouchListener touchListener) {
        this.touchListener = touchListener;
    }
}
