/*
 * Abstract on-screen key view that turns touches into input events for a remote stream, sending
 * them as raw keyboard events, mouse-wheel steps, gamepad events or listener callbacks depending
 * on the key's keyBoardType. A subclass calls onKeyPress(true, item) when the key goes down and
 * onKeyUp(true) when it comes up. Between those calls, a main-thread Handler message starts a
 * Timer that repeats the down event until cancelPressTimer stops it. When the key is movable,
 * onTouchEvent drags the view, and the overridden setX/setY clamp it to the parent and write its
 * position back into keyBean. keyBean must be set before any setX, setY or onKeyUp call, and
 * setBounds before any drag.
 */
package com.zalbero.sdk.cn.view.key;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.SystemClock;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.alibaba.fastjson.JSON;
import com.zalbero.sdk.cn.view.event.BaseEventView;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import app.log.Logger;
import app.vibration.KeyCodes;
import app.vibration.KeyModifierUtil;
import app.vibration.VibrationHelper;
import app.stream.ConnectJniUtil;
import gamepad.GamepadHandler;

import model.config.KeyLayoutItem;

import geometry.KeyRect;

public abstract class BaseKeyView extends View {
    public Paint fillPaint;
    public Paint strokePaint;
    public TextPaint textPaint;
    public int backgroundColor = Color.RED;
    public int borderColor = Color.BLUE;

    /**
     * View-local coordinates of the last ACTION_DOWN, used as the drag anchor. They start at -1
     * and are reset to 0 after each gesture.
     */
    public float touchDownX = -1;
    public float touchDownY = -1;

    public boolean longPressEnabled = false;
    public boolean clickToHoleEnabled = false;
    public boolean longPressToHoleEnabled = false;
    public boolean pressMoveEnabled = false;

    public boolean selected = false;
    public boolean visibleFlag = true;
    public boolean keyEnabled = true;
    public boolean movable = false;
    public boolean clickable = false;
    public boolean boundsDisabled = false;
    public boolean enabledFlag = true;
    /**
     * Snapshot of sibling key rectangles filled by collectKeyRects. overlapsOtherKey reports false
     * while it is empty.
     */
    public List<KeyRect> keyRects = new ArrayList<>();
    /**
     * Set by MSG_LONG_PRESS 500 ms after a keyCode 2 press. onKeyUp reads and clears it.
     */
    public boolean longPressFired;

    /**
     * Also read on the repeat timer's thread (through sendKeyClick and updateHoldState), so
     * volatile makes main-thread writes visible there.
     */
    public volatile KeyLayoutItem keyBean;
    public KeyClickListener clickListener;
    public KeyPressListener keyPressListener;
    /**
     * Drag limits passed to setBounds. setX/setY divide by them to get the stored percentages.
     */
    public int boundWidth;
    public int boundHeight;
    public int flags;
    /**
     * Read by onKeyUp for keyCode 2 keys when click-to-hold is enabled.
     */
    public boolean holdDown = false;
    public boolean pendingHold = false;
    public boolean editCurrent = false;
    /**
     * The current repeat task and its timer. Both are replaced in the handler and nulled by
     * cancelPressTimer.
     */
    public KeyPressTask pressTask;
    public Timer pressTimer;
    /**
     * The values 1 and 2 match the case labels in handler.handleMessage.
     */
    public final int MSG_PRESS = 1;
    public final int MSG_LONG_PRESS = 2;
    /**
     * Modifier flags for this view's own presses only. Each key has its own instance, so a Shift
     * key elsewhere does not set these flags.
     */
    public final BaseEventView.TouchState holdState = new BaseEventView.TouchState();
    public long downTime;
    /**
     * Raw screen coordinates are used to detect taps, because local coordinates shift while the
     * view is being dragged.
     */
    public float downRawX, downRawY;
    public Context context;

    /**
     * One repeat of a held key. It calls onKeyPress(false, ...), so a repeat sends another down
     * event but never schedules a further repeat.
     */
    public class KeyPressTask extends TimerTask {
        public final KeyLayoutItem screenKeyBean;

        @Override
        public void run() {
            synchronized (BaseKeyView.this) {
                // This takes the same monitor as cancelPressTimer. A task that was cancelled or
                // replaced before it got the lock finds pressTask no longer pointing to it and
                // returns without sending.
                if (BaseKeyView.this.pressTask != this) {
                    return;
                }
                BaseKeyView.this.onKeyPress(false, screenKeyBean);
            }
        }

        public KeyPressTask(KeyLayoutItem keyLayoutItem) {
            screenKeyBean = keyLayoutItem;
        }
    }

    public interface KeyClickListener {
        void onKeyCode(Integer num, boolean z);

        void onKeyClick(BaseKeyView baseKeyView, KeyLayoutItem keyBean, boolean z);
    }

    public interface KeyLongPressListener {
    }

    public interface KeyPressListener {
        void onPress(BaseKeyView baseKeyView);
    }

    /**
     * Runs on the main looper, so the delayed press and long-press messages posted from onKeyPress
     * are handled there.
     */
    @SuppressLint("HandlerLeak")
    public final Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message message) {
            super.handleMessage(message);
            switch (message.what) {
                case 1:
                    // Repeats the press every 220 ms until the timer is cancelled
                    cancelPressTimer();
                    BaseKeyView.this.pressTimer = new Timer();
                    BaseKeyView.this.pressTask = new KeyPressTask((KeyLayoutItem) message.obj);
                    // Timer runs its tasks on its own background thread, so repeated presses reach
                    // sendKeyClick off the main thread.
                    BaseKeyView.this.pressTimer.schedule(BaseKeyView.this.pressTask, 0, 220);
                    return;
                case 2:
                    // Fires 500 ms after a keyCode 2 press, unless onKeyUp removed the message
                    // first.
                    BaseKeyView.this.markLongPressed();
                    return;
                default:
                    return;
            }
        }
    };
    @SuppressLint("ClickableViewAccessibility")
    public Runnable longPressRunnable = new Runnable() {
        @Override
        public void run() {
        }

    };

    public BaseKeyView(Context context) {
        super(context);
        initPaints();
    }

    public BaseKeyView(Context context, AttributeSet attributeSet, int i) {
        super(context, attributeSet, i);
        initPaints();
    }

    public BaseKeyView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        initPaints();
    }

    /**
     * Tests this view's current position against the sibling snapshot, using strict comparisons. A
     * key whose left or top edge coincides exactly with this view's is not counted by either
     * branch.
     */
    public boolean overlapsOtherKey() {
        if (this.keyRects.isEmpty()) {
            return false;
        }
        float x2 = getX();
        float y2 = getY();
        int width2 = getWidth();
        int height1 = getHeight();
        for (KeyRect keyRectEntity : this.keyRects) {
            // Branch for a rect that starts left of this view and extends past its left edge.
            // Example: view x=100, rect x=80 width 40 → 80<100 and 120>100.
            if (keyRectEntity.x + 0 < x2 && keyRectEntity.x + keyRectEntity.width > 0 + x2) {
                // Vertical overlap counts when the rect's top lies inside this view's span (view
                // y=200 h=60, rect y=230 → true) or when this view's top lies inside the rect's
                // span.
                if (y2 + 0 < keyRectEntity.y && height1 + y2 > keyRectEntity.y + 0) {
                    return true;
                }
                if (y2 > keyRectEntity.y + 0 && y2 + 0 < keyRectEntity.y + keyRectEntity.height) {
                    return true;
                }
            }
            // Branch for a rect whose left edge lies strictly inside this view's width.
            if (x2 + 0 < keyRectEntity.x && width2 + x2 > keyRectEntity.x + 0) {
                if (y2 + 0 < keyRectEntity.y && height1 + y2 > keyRectEntity.y + 0) {
                    return true;
                }
                if (y2 > keyRectEntity.y + 0 && y2 + 0 < keyRectEntity.y + keyRectEntity.height) {
                    return true;
                }
            }
        }
        return false;
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Drops pending press and long-press messages and stops the repeat timer, so nothing fires
        // after the view leaves the window.
        this.handler.removeCallbacksAndMessages(null);
        cancelPressTimer();
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent motionEvent) {
        // Returning false leaves the gesture to views underneath.
        if (!this.keyEnabled) {
            return false;
        }
        if (!this.clickable && !this.movable) {
            return false;
        }
        // getAction is compared unmasked. Pointer down/up events of extra fingers match no branch
        // but are still consumed.
        int actionMasked = motionEvent.getAction();
        if (actionMasked == MotionEvent.ACTION_DOWN) {
            this.downRawX = motionEvent.getRawX();
            this.downRawY = motionEvent.getRawY();
            this.touchDownX = motionEvent.getX();
            this.touchDownY = motionEvent.getY();
            this.downTime = System.currentTimeMillis();
        } else if (actionMasked == MotionEvent.ACTION_MOVE) {
            // Because the view itself moves, the local X/Y in a move event are relative to its new
            // position. Adding this delta keeps the finger on the same point of the key: down at
            // local 20, move to local 25 → the view shifts 5 px and the next local reading is 20
            // again.
            float f = motionEvent.getX() - this.touchDownX;
            float touchY = motionEvent.getY() - this.touchDownY;
            // A 10 px slop ends the long-press wait once the finger really moves.
            if (Math.abs(f) > 10 || Math.abs(touchY) > 10) {
                removeCallbacks(longPressRunnable);
            }
            if (this.movable) {
                float x2 = getX() + f;
                float y2 = getY() + touchY;
                float f2 = (float) this.boundWidth;
                // Only the right and bottom limits are applied here. setX/setY add the clamps at 0
                // and at the parent's size.
                if (x2 > f2 - ((float) getWidth())) {
                    x2 = f2 - ((float) getWidth());
                }
                float f3 = (float) this.boundHeight;
                if (y2 > f3 - ((float) getHeight())) {
                    y2 = f3 - ((float) getHeight());
                }
                setX(x2);
                setY(y2);
                invalidate();
            }
        } else if (actionMasked == MotionEvent.ACTION_UP || actionMasked == MotionEvent.ACTION_CANCEL) {
            removeCallbacks(longPressRunnable);
            float v1 = motionEvent.getRawX() - this.downRawX;
            float v2 = motionEvent.getRawY() - this.downRawY;
            // A tap is an ACTION_UP within 10 px of the down on both axes. Cancel events and drags
            // never reach the press listener.
            if (actionMasked == MotionEvent.ACTION_UP && Math.abs(v1) < 10 && Math.abs(v2) < 10) {
                // Taps held longer than 500 ms run longPressRunnable instead of notifying
                // keyPressListener.
                if (System.currentTimeMillis() - this.downTime > 500) {
                    this.longPressRunnable.run();
                } else if (this.keyPressListener != null) {
                    this.keyPressListener.onPress(this);
                }
            }
            this.touchDownX = 0;
            this.touchDownY = 0;
        }
        return true;
    }

    /**
     * Snapshots the rects of all BaseKeyView siblings, other than this view, only once while the
     * list is empty. Later moves do not refresh it.
     */
    public void collectKeyRects() {
        if (this.keyRects.isEmpty()) {
            ViewGroup viewGroup = (ViewGroup) getParent();
            if (viewGroup != null) {
                int childCount = viewGroup.getChildCount();
                for (int index = 0; index < childCount; index++) {
                    View childAt = viewGroup.getChildAt(index);
                    if (childAt instanceof BaseKeyView && childAt != this) {
                        KeyRect keyRectEntity = new KeyRect();
                        BaseKeyView baseKeyView = (BaseKeyView) childAt;
                        keyRectEntity.x = baseKeyView.getX();
                        keyRectEntity.y = baseKeyView.getY();
                        keyRectEntity.width = baseKeyView.getWidth();
                        keyRectEntity.height = baseKeyView.getHeight();
                        this.keyRects.add(keyRectEntity);
                    }
                }
            }
            // The float difference is truncated to int, so keys less than 1 px apart compare as
            // equal.
            this.keyRects.sort((obj, obj2) -> (int) (obj.x - obj2.x));
            Log.i("---", JSON.toJSONString(keyRects));
        }
    }

    public KeyLayoutItem getScreenKeyBean() {
        return this.keyBean;
    }

    public void onKeyPress(boolean z, KeyLayoutItem keyLayoutItem) {
        // keyCode 2 keys send nothing on down. They arm a 500 ms long-press marker instead, and
        // onKeyUp decides what to send.
        if (keyLayoutItem.keyCode == 2) {
            this.handler.removeMessages(MSG_LONG_PRESS);
            this.handler.sendEmptyMessageDelayed(MSG_LONG_PRESS, 500);
            return;
        }
        sendKeyClick(true, keyLayoutItem);
        VibrationHelper.vibrate(this.context.getApplicationContext(), true);
        // Only the initial press (z true) schedules repeating. Timer repeats pass false, which
        // stops them from rescheduling themselves.
        if (z) {
            this.handler.removeMessages(MSG_PRESS);
            cancelPressTimer();
            Message obtain = Message.obtain();
            obtain.what = MSG_PRESS;
            obtain.obj = keyLayoutItem;
            // Gamepad keys (type 50) start repeating after 5 ms, other types after 500 ms, then
            // every 220 ms. A keyboard key held for 1 s sends downs at about 0, 500, 720 and 940
            // ms.
            if (keyLayoutItem.keyBoardType == 50) {
                this.handler.sendMessageDelayed(obtain, 5);
            } else {
                this.handler.sendMessageDelayed(obtain, 500);
            }
        }
    }

    public void initPaints() {
        context = getContext();
        this.fillPaint = new Paint();
        this.fillPaint.setAntiAlias(true);
        this.textPaint = new TextPaint();
        this.textPaint.setAntiAlias(true);
        this.strokePaint = new Paint();
        this.strokePaint.setAntiAlias(true);
    }

    public void markLongPressed() {
        this.longPressFired = true;
    }

    /**
     * Called by the touch view on a fresh touch while this key is selected; key types that hold
     * state release it here.
     */
    public void onHoldChanged() {
    }

    /**
     * Pairs with onKeyPress. For ordinary keys it stops repeating when z is true, then sends one
     * up event and a release vibration.
     */
    public void onKeyUp(boolean z) {
        if (this.keyBean.keyCode == 2) {
            // With click-to-hold active and holdDown false, only the up event is sent, because the
            // tap that turned hold on sent the down on its release (KeyView.releaseKey).
            if (this.clickToHoleEnabled && !this.holdDown) {
                sendKeyClick(false, this.keyBean);
                return;
            }
            // The key was held past 500 ms, so no click is sent. Only the flag is cleared for the
            // next press.
            if (this.longPressFired) {
                this.longPressFired = false;
            } else {
                // A short tap sends a full click on release. The 100 ms sleep blocks the calling
                // thread between down and up.
                sendKeyClick(true, this.keyBean);
                SystemClock.sleep(100);
                sendKeyClick(false, this.keyBean);
            }
            // Removes a still-pending marker so a quick tap does not leave longPressFired set for
            // the next press.
            this.handler.removeMessages(MSG_LONG_PRESS);
            return;
        }
        if (z) {
            this.handler.removeMessages(MSG_PRESS);
            cancelPressTimer();
        }
        sendKeyClick(false, this.keyBean);
        VibrationHelper.vibrate(this.context.getApplicationContext(), false);
    }

    /**
     * Routes one down (z true) or up edge by keyBoardType. Types 30, 20 and the fallback call
     * clickListener, so setOnClick must have been called first for those keys.
     */
    public void sendKeyClick(boolean z, KeyLayoutItem keyLayoutItem) {
        Logger.infoArgs("[BaseKeyView]", "onClick", keyLayoutItem, " isDown", Boolean.valueOf(z), "keyBean", keyLayoutItem);
        int keyBoardType = keyLayoutItem.keyBoardType;
        // Keyboard types. Action byte 3 means down and 4 means up. Type 10 always sends a zero
        // modifier byte, while 0 and 40 send this key's own modifier flags.
        if (keyBoardType == 0 || keyBoardType == 10 || keyBoardType == 40) {
            updateHoldState(z);
            byte modifiers = KeyModifierUtil.modifierFlags(this.holdState);
            sendRawKey((short) keyLayoutItem.clickKeyCode, z ? (byte) 3 : (byte) 4, keyLayoutItem.keyBoardType == 10 ? (byte) 0 : modifiers);
        } else if (keyBoardType == 30) {
            // clickKeyCode -1 scrolls one wheel step on down, and its up edge sends nothing.
            if (keyLayoutItem.clickKeyCode == -1) {
                if (z) {
                    sendPageKey(true);
                }
            } else if (keyLayoutItem.clickKeyCode == 1 && keyLayoutItem.showName.contains("上")) {
                if (z) {
                    sendPageKey(false);
                }
            } else {
                Logger.infoArgs("[BaseKeyView]", "onClick", keyLayoutItem, " isDown", Boolean.valueOf(z));
                this.clickListener.onKeyClick(this, keyLayoutItem, z);
            }
        } else if (keyBoardType == 50) {
            if (keyLayoutItem.clickKeyCode == 104 || keyLayoutItem.clickKeyCode == 105) {
                // Codes 104 and 105 go to the hat handler with 0 on down and 1 on up. Any other
                // code is wrapped in a KeyEvent for the button handlers.
                GamepadHandler.handleHatEvent(keyLayoutItem.clickKeyCode, z ? 0 : 1);
            } else {
                KeyEvent keyEvent = new KeyEvent(z ? KeyEvent.ACTION_DOWN : KeyEvent.ACTION_UP, keyLayoutItem.clickKeyCode);
                if (z) {
                    GamepadHandler.handleButtonDown(keyEvent, true);
                } else {
                    GamepadHandler.handleButtonUp(keyEvent, true);
                }
            }
        } else if (keyBoardType == 20) {
            // Macro type: the codes are sent in list order. Codes 1 to 3 go to onKeyCode, and
            // every other code becomes a raw key with no modifiers.
            for (Integer intValue : keyLayoutItem.keyCodes) {
                int keyCode2 = intValue;
                switch (keyCode2) {
                    case 1:
                    case 2:
                    case 3:
                        this.clickListener.onKeyCode(keyCode2, z);
                        break;
                    default:
                        sendRawKey((short) keyCode2, z ? (byte) 3 : (byte) 4, (byte) 0);
                        break;
                }
                // The 30 ms pause follows every code, so a three-code macro blocks the caller
                // about 90 ms on each edge.
                SystemClock.sleep(30);
            }
        } else {
            Logger.infoArgs("[BaseKeyView]", "onClick", keyLayoutItem, " isDown", Boolean.valueOf(z));
            this.clickListener.onKeyClick(this, keyLayoutItem, z);
        }
    }

    // Tracks the pressed state of the Alt, Ctrl and Shift keys
    public final void updateHoldState(boolean z) {
        // Each left/right pair shares one flag, so releasing either key clears it. The check reads
        // this.keyBean, not the item passed to sendKeyClick.
        if (this.keyBean.clickKeyCode == KeyCodes.convert(57) || this.keyBean.clickKeyCode == KeyCodes.convert(58)) {
            this.holdState.longPressed = z;
            return;
        }
        if (this.keyBean.clickKeyCode == KeyCodes.convert(113) || this.keyBean.clickKeyCode == KeyCodes.convert(114)) {
            this.holdState.clicked = z;
            return;
        }
        if (this.keyBean.clickKeyCode == KeyCodes.convert(59) || this.keyBean.clickKeyCode == KeyCodes.convert(60)) {
            this.holdState.moved = z;
        }
    }

    public void sendRawKey(short s, byte b, byte b2) {
        ConnectJniUtil.sendKeyboardEvent(s, b, b2);
    }

    /**
     * Synchronized on the same monitor as KeyPressTask.run, so it waits for a running repeat to
     * finish. Because both fields end up null, extra calls have nothing left to cancel.
     */
    public final synchronized void cancelPressTimer() {
        if (this.pressTask != null) {
            this.pressTask.cancel();
            this.pressTask = null;
        }
        if (this.pressTimer != null) {
            this.pressTimer.cancel();
            this.pressTimer.purge();
            this.pressTimer = null;
        }
    }

    public void sendPageKey(boolean z) {
        // true sends wheel value -1 and false sends +1.
        ConnectJniUtil.sendMouseWheel(z ? (byte) -1 : (byte) 1);
    }

    /**
     * Must be set before dragging, and must be non-zero: float division by zero in setX/setY
     * stores Infinity or NaN percentages.
     */
    public void setBounds(int i, int i2) {
        this.boundWidth = i;
        this.boundHeight = i2;
    }

    public void refreshView() {
    }

    public void setClickToHole(boolean z) {
        this.clickToHoleEnabled = z;
    }

    public void setEditCurrent(boolean z) {
        this.editCurrent = z;
        invalidate();
    }

    public void setEnableKey(boolean z) {
        this.keyEnabled = z;
    }

    public void setLongPress(boolean z) {
        this.longPressEnabled = z;
    }

    public void setLongPressToHole(boolean z) {
        this.longPressToHoleEnabled = z;
    }

    public void setOnClick(KeyClickListener keyClickListener) {
        this.clickListener = keyClickListener;
    }

    public void setOnKeyLongPressListener(KeyLongPressListener keyLongPressListener) {
    }

    public void setOnKeyPressListener(KeyPressListener keyPressListener) {
        this.keyPressListener = keyPressListener;
    }

    public void setPressMove(boolean z) {
        this.pressMoveEnabled = z;
    }

    public void setScreenKeyBean(KeyLayoutItem keyLayoutItem) {
        this.keyBean = keyLayoutItem;
    }

    @Override
    public void setX(float x2) {
        // When boundsDisabled is true, x is stored unclamped. Otherwise it is kept within [0,
        // parent width − view width].
        if (!this.boundsDisabled) {
            if (x2 <= 0.0f) {
                x2 = 0.0f;
            } else {
                ViewGroup viewGroup = (ViewGroup) getParent();
                if (viewGroup != null) {
                    float width = (float) viewGroup.getWidth();
                    if (x2 >= width - ((float) getWidth())) {
                        x2 = width - ((float) getWidth());
                    }
                }
            }
        }
        // Example: parent width 1000, view width 100 and x=950 → x becomes 900; with boundWidth
        // 1000, xPercent becomes 0.9.
        this.keyBean.x = x2;
        this.keyBean.xPercent = x2 / ((float) this.boundWidth);
        super.setX(x2);
    }

    @Override
    public void setY(float y2) {
        // Unlike setX, this clamp is applied even when boundsDisabled is true.
        if (y2 <= 0.0f) {
            y2 = 0.0f;
        } else {
            ViewGroup viewGroup = (ViewGroup) getParent();
            if (viewGroup != null) {
                float height = (float) viewGroup.getHeight();
                if (y2 >= height - ((float) getHeight())) {
                    y2 = height - ((float) getHeight());
                }
            }
        }
        this.keyBean.y = y2;
        this.keyBean.yPercent = y2 / ((float) this.boundHeight);
        super.setY(y2);
    }
}
