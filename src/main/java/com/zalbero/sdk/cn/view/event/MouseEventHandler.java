/*
 * Turns mouse MotionEvents into listener calls: hover and drag moves, wheel steps, and press and
 * release edges for the left, middle and right buttons. The down flags remember which buttons are
 * held, so each press and release is reported once. lastX and lastY keep the last hover point,
 * where wheel events are reported. Non-mouse events return false; every mouse event returns true.
 */
package com.zalbero.sdk.cn.view.event;

import android.view.InputDevice;
import android.view.MotionEvent;

import app.log.Logger;

public class MouseEventHandler {

    public boolean leftDown = false;
    public boolean middleDown = false;
    public boolean rightDown = false;
    public float lastX, lastY;
    public MouseEventHandler.MouseListener listener;

    public interface MouseMarker {

    }

    public interface MouseListener {
        void onHover(MotionEvent event, float x, float y);
        void onWheel(float x, float y, byte direction);
        void onButton(float x, float y, byte buttons, boolean down);
    }

    public void setMouseListener(MouseEventHandler.MouseListener listener) {
        this.listener = listener;
    }

    public boolean handleMouseEvent(MotionEvent event) {
        Logger.infoTagIfVerbose("---", "111 getSource=" + event.getSource() + "  getPointerCount=" + event.getPointerCount() + "  type0=" + event.getToolType(0));

        Logger.infoTagIfVerbose("---", "handleMouseEvent getAction=" + event.getAction());
        // 仅处理鼠标事件
        if (!(event.getSource() == InputDevice.SOURCE_MOUSE || event.getSource() == InputDevice.SOURCE_MOUSE_RELATIVE || (event.getPointerCount() >= 1 && event.getToolType(0) == MotionEvent.TOOL_TYPE_MOUSE))) {
            return false;
        }
        // Only hover moves update this position; a drag (ACTION_MOVE) does not.
        if (event.getActionMasked() == MotionEvent.ACTION_HOVER_MOVE) {
            lastX = event.getX();
            lastY = event.getY();
        }
        int buttonState = event.getButtonState();
        if (event.getActionMasked() == MotionEvent.ACTION_BUTTON_PRESS) {
            int mouseRightDown = buttonState & MotionEvent.BUTTON_SECONDARY;
            int mouseBackDown = buttonState & MotionEvent.BUTTON_BACK;
            int mouseMiddelDown = buttonState & MotionEvent.BUTTON_TERTIARY;

            // onButton codes are 1 for left, 2 for middle and 3 for right.
            if ((buttonState & MotionEvent.BUTTON_PRIMARY) > 0 && !leftDown) {
                Logger.infoTagIfVerbose("---", "handleMouseEvent leftMouseDown=" + leftDown);
                leftDown = true;
                if (listener != null) {
                    listener.onButton(event.getX(), event.getY(), (byte) 1, true);
                }
            }
            // The back button is reported as right (3), and either one keeps right held.
            if (rightDown == false && (mouseRightDown > 0 || mouseBackDown > 0)) {
                Logger.infoTagIfVerbose("---", "handleMouseEvent rightMouseDown=" + rightDown);
                rightDown = true;
                if (listener != null) {
                    listener.onButton(event.getX(), event.getY(), (byte) 3, true);
                }
            }
            if (mouseMiddelDown > 0 & !middleDown) {
                // 处理中键按下事件
                middleDown = true;
                if (listener != null) {
                    listener.onButton(event.getX(), event.getY(), (byte) 2, true);
                }
            }

        }
        // Up and cancel are handled like a button release: each held button whose bit is now clear
        // is released once. For example, an ACTION_UP with no bits set releases every held button.
        if (event.getActionMasked() == MotionEvent.ACTION_BUTTON_RELEASE || event.getActionMasked() == MotionEvent.ACTION_UP || event.getActionMasked() == MotionEvent.ACTION_CANCEL) {
            int mouseRightDown = buttonState & MotionEvent.BUTTON_SECONDARY;
            int mouseBackDown = buttonState & MotionEvent.BUTTON_BACK;
            int mouseMiddelDown = buttonState & MotionEvent.BUTTON_TERTIARY;

            if ((buttonState & MotionEvent.BUTTON_PRIMARY) <= 0 && leftDown) {
                leftDown = false;
                if (listener != null) {
                    listener.onButton(event.getX(), event.getY(), (byte) 1, false);
                }
            }
            if (rightDown == true && (mouseRightDown <= 0 && mouseBackDown <= 0)) {
                rightDown = false;
                if (listener != null) {
                    listener.onButton(event.getX(), event.getY(), (byte) 3, false);
                }
            }
            if (mouseMiddelDown <= 0 & middleDown) {
                // 处理中键松开事件
                middleDown = false;
                if (listener != null) {
                    listener.onButton(event.getX(), event.getY(), (byte) 2, false);
                }
            }

        }

        // 获取绝对X和Y坐标
        Logger.infoIfVerbose("event.getActionMasked()= " + event.getActionMasked());
        Logger.infoIfVerbose("event.getRawX= " + event.getRawX() + " event.getRawY()=" + event.getRawY() + "  x=" + event.getX() + "  y=" + event.getY());

        // 处理悬停事件 处理拖动事件
        if (event.getActionMasked() == MotionEvent.ACTION_HOVER_MOVE || event.getActionMasked() == MotionEvent.ACTION_MOVE) {
            if (listener != null) {
                listener.onHover(event, event.getX(), event.getY());
            }
        }

        // 处理滚轮事件
        if (event.getActionMasked() == MotionEvent.ACTION_SCROLL) {
            // The vertical axis is cast to a byte, so fractions truncate toward zero: 0.5 gives 0
            // and -1.0 gives -1. The horizontal axis is not read.
            float scrollAmount = event.getAxisValue(MotionEvent.AXIS_VSCROLL);
            if (listener != null) {
                listener.onWheel(lastX, lastY, (byte) scrollAmount);
            }
        }
        return true;
    }
}
