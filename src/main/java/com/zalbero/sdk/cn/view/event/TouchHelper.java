/*
 * Turns raw touch events into higher-level callbacks on a TouchListener: taps, timed long presses,
 * one-finger drags, two-finger scrolls, pinch zoom and two-finger taps. onTouchEvent is the entry
 * point. It may first feed the event to a ScaleGestureDetector, then dispatches on the masked
 * action. A main-looper Handler delivers delayed messages: what 1 for a long press after 400 ms,
 * and what 2 after 1000 ms to block further moves. The handler and onTouchEvent share the same
 * boolean flags. ACTION_DOWN resets the per-gesture state and schedules those messages; later
 * moves, a second finger or the final lift remove them. setTouchListener must be called first,
 * because the handler, the scale callbacks and cancelPendingPress call the listener without a null
 * check.
 */
package com.zalbero.sdk.cn.view.event;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.ViewConfiguration;

import app.log.Logger;
import com.zalbero.sdk.cn.config.AppConfig;
import com.zalbero.sdk.cn.config.MouseVisibilityConfig;
import com.zalbero.sdk.cn.config.PlatformType;

import java.util.Calendar;

/**
 * Fields are read and written both by onTouchEvent and by the handler on the main looper, with no
 * synchronization between them.
 */
public class TouchHelper {

    private TouchListener touchListener;

    /**
     * Despite its name, this holds the time of the latest down or up. ACTION_DOWN compares it with
     * the previous lift, and ACTION_UP compares it with the down of the same gesture.
     */
    private long lastUpTime;
    /**
     * Start point of the first finger. A down that counts as a double tap leaves it at the
     * previous gesture's point.
     */
    private int downX = 0;
    private int downY = 0;
    // 开始移动时是否已补发按下
    private boolean downSent;
    /**
     * Cleared only on ACTION_UP or ACTION_CANCEL. While set, it also stops that final lift from
     * being reported as a tap.
     */
    private boolean pointerUpHandled; // 双指抬起后忽略后续单指移动
    private boolean touchMoved; // 当前按下过程中是否已发生位移（=拖动）
    // 双指对应的第二只手指最近一次 DOWN
    private int secondDownX = 0;
    private int secondDownY = 0;
    /**
     * Start from the down point, then follow the first finger's last handled position during
     * two-finger moves, acting as the previous frame.
     */
    private int lastDownX = 0;
    private int lastDownY = 0;

    /**
     * Same previous-frame role for the second finger (pointer index 1).
     */
    private int lastDownX2 = 0;
    private int lastDownY2 = 0;

    /**
     * Platform distance in pixels a finger may travel before the gesture counts as movement.
     */
    private final int touchSlop;

    /**
     * Wall-clock time of the last handled two-finger move, used for throttling.
     */
    private long lastMoveTime = 0L;
    // 是否已发送长按（按下）回调
    private boolean longPressFired = false;
    /**
     * Set by handler message 2 after 1000 ms; ACTION_MOVE then ignores the rest of the gesture
     * until the next down.
     */
    private boolean gestureBlocked;
    /**
     * Set by the scale detector or by the two-finger distance logic. On the detector path it makes
     * onTouchEvent swallow every event except the final up or cancel.
     */
    private boolean zoomActive = false;
    /**
     * Set after more than five scroll steps in one gesture. It ends zoom detection and bypasses
     * the scale detector until the next down or up.
     */
    private boolean zoomLocked = false;

    /**
     * Midpoint fixed at the first manual zoom callback and reset on pointer up; (0,0) doubles as
     * "not yet recorded".
     */
    private int zoomCenterX = 0;
    private int zoomCenterY = 0;
    /**
     * Set when a down follows the previous lift within 100 ms. The next lift then counts as a tap
     * whatever its displacement.
     */
    private boolean doubleTapPending = false;

    private int scrollCount = 0;

    private int moveCount = 0;

    /**
     * Set when a second finger lands, and cleared once the fingers move vertically past the slop.
     * If it is still set at pointer up, that lift is a two-finger tap.
     */
    private boolean multiTouchPending;

    /**
     * Together with scaling, this requires the first onScale of each pinch to change the factor by
     * at least 0.1 before any zoom is reported.
     */
    private boolean scaleCheckEnabled = true;

    private boolean scaling = false;

    private final ScaleGestureDetector scaleDetector;


    public TouchHelper(Context context) {
        final ViewConfiguration vc = ViewConfiguration.get(context);
        touchSlop = vc.getScaledTouchSlop();

        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.OnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                // Returning false leaves the detector's previous span in place, so small steps
                // accumulate. Example: a first factor of 1.05 is ignored, while 1.12 arms the
                // pinch and returns without calling onZoom.
                float scaleFactor = detector.getScaleFactor();
                if (!scaling && scaleCheckEnabled) {
                    if (Math.abs(scaleFactor - 1) < 0.1F) {
                        return false; // 忽略微小缩放
                    }
                    scaleCheckEnabled = false;
                    scaling = true;
                    return true;
                }
                // Once armed, only changes of 0.005 or more are forwarded.
                if (Math.abs(scaleFactor - 1) < 0.005F) {
                    return false; // 忽略微小缩放
                }
                // The scale sent is the detector factor times MouseVisibilityConfig.scale.
                touchListener.onZoom((int) detector.getFocusX(), (int) detector.getFocusY(), detector.getScaleFactor() * MouseVisibilityConfig.scale);
                // From here on, onTouchEvent swallows the rest of the gesture until the lift.
                zoomActive = true;
                return true;
            }

            @Override
            public boolean onScaleBegin(ScaleGestureDetector detector) {
                // Re-arms the 0.1 threshold for each new pinch.
                scaleCheckEnabled = true;
                scaling = false;
                return true;
            }

            @Override
            public void onScaleEnd(ScaleGestureDetector detector) {
                Logger.info("TouchHelper", "onScaleEnd");
            }
        });

        // With quick scale off, a double tap followed by a drag is not taken as a zoom, so double
        // taps reach the tap logic in ACTION_UP.
        scaleDetector.setQuickScaleEnabled(false); // 关闭双击缩放
    }

    private final Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Long-press timer. With dragAfterLongPress set, no callback fires here; the press is
            // sent at the first real move instead.
            if (msg.what == 1) {
                longPressFired = true;
                if (!AppConfig.dragAfterLongPress) {
                    if (AppConfig.useLongPressCallback) {
                        touchListener.onLongPress(msg.arg1, msg.arg2, true);
                    } else {
                        touchListener.onPress(msg.arg1, msg.arg2, true);
                    }
                }

                // 400ms 后再次投递相同的长按消息
                if (AppConfig.platform == PlatformType.ANDROID
                        || AppConfig.pressOnTouchDown) {
                    // A copy is needed because the looper recycles the delivered message after
                    // handleMessage returns. Re-posting repeats the press callback every 400 ms
                    // until a move, a second finger, a lift or cancelPendingPress clears the
                    // queue.
                    Message newMsg = Message.obtain(msg);
                    handler.sendMessageDelayed(newMsg, 400);
                }
            } else if (msg.what == 2) {
                // Scheduled only when dragAfterLongPress is set. It sends an optional tap at the
                // down point, then a multi-touch press and release.
                gestureBlocked = true;
                if (AppConfig.doubleTapEnabled) {
                    touchListener.onPress(msg.arg1, msg.arg2, true);
                    touchListener.onPress(msg.arg1, msg.arg2, false);
                }

                touchListener.onMultiTouch(true);
                touchListener.onMultiTouch(false);
            }
        }
    };

    public void setTouchListener(TouchListener listener) {
        this.touchListener = listener;
    }

    /**
     * Clears every pending message, then releases any press that may still be held. That covers a
     * press sent on touch down, or a long press already reported by the handler or by a drag. The
     * release goes to the down point, not the current one.
     */
    public void cancelPendingPress() {
        handler.removeCallbacksAndMessages(null);
        if (AppConfig.pressOnTouchDown || (longPressFired && (downSent || !AppConfig.dragAfterLongPress))) {
            longPressFired = false;
            touchListener.onPress(downX, downY, false);
            if (AppConfig.useLongPressCallback) {
                touchListener.onLongPress(downX, downY, false);
            }
        }
    }


    /**
     * Returns false for three or more pointers or when no listener is set. On ACTION_DOWN that
     * makes Android withhold the rest of the gesture.
     */
    public boolean onTouchEvent(MotionEvent event) {
        int pointerCount = event.getPointerCount();
        if (pointerCount >= 3)
            return false;
        // 基础安全检查
        if (touchListener == null) return false;
        // --- 正式事件处理 ---
        if (AppConfig.scaleGestureEnabled && !zoomLocked) {
            // The scale detector sees every event before the switch. While zoomActive is set,
            // everything except ACTION_UP and ACTION_CANCEL is consumed here, so the switch only
            // sees the final lift or cancel of that gesture.
            scaleDetector.onTouchEvent(event);

            if (zoomActive) {
                int action = event.getAction();
                if (action != MotionEvent.ACTION_UP && action != MotionEvent.ACTION_CANCEL) {
                    return true;
                }
            }
        }
        switch (event.getActionMasked()) { // ★ 用 masked
            case MotionEvent.ACTION_DOWN: {
                // Resets all per-gesture flags, and clears pending messages left over from a
                // previous gesture.
                downSent = false;
                gestureBlocked = false;
                longPressFired = false;
                scrollCount = 0;
                moveCount = 0;
                zoomLocked = false;
                zoomActive = false;
                // 清理旧任务
                handler.removeCallbacksAndMessages(null);
                long now = System.currentTimeMillis();
                // Example with doubleTapEnabled: lift at 1000 ms and down at 1060 ms is a double
                // tap, so the old down point and touchMoved are kept. A down at 1150 ms records a
                // new point.
                if (now - lastUpTime < 100 && AppConfig.doubleTapEnabled) {
                    doubleTapPending = true;
                } else {
                    downX = (int) event.getX();
                    downY = (int) event.getY();
                    touchMoved = false;
                }
                // Seeds the previous-frame position so the first two-finger move is compared with
                // the down point.
                lastDownX = downX;
                lastDownY = downY;
                lastUpTime = now;
                if (AppConfig.pressOnTouchDown) {
                    // A press sent on down is marked as fired, so ACTION_UP or cancelPendingPress
                    // will send its release.
                    longPressFired = true;
                    touchListener.onPress(lastDownX, lastDownY, true);
                }
                // 400ms 后触发长按
                Message msg = Message.obtain(handler);
                msg.what = 1;
                // Uses the event's own point, which differs from downX/downY when a double tap
                // kept the old point.
                msg.arg1 = (int) event.getX();
                msg.arg2 = (int) event.getY();
                handler.sendMessageDelayed(msg, 400);

                if (AppConfig.dragAfterLongPress) {
                    // 1000ms 后拦截移动并发送多指事件
                    Message msg2 = Message.obtain(handler);
                    msg2.what = 2;
                    msg2.arg1 = (int) event.getX();
                    msg2.arg2 = (int) event.getY();
                    handler.sendMessageDelayed(msg2, 1000);
                }

                // Sent for every accepted down, after the timers are scheduled.
                touchListener.onTouchDown(event.getX(), event.getY());
                break;
            }

            case MotionEvent.ACTION_POINTER_DOWN: {
                Logger.infoTagIfVerbose("TouchHelper", "============== ACTION_POINTER_DOWN");
                // Assumes pointer index 1 is the second finger.
                secondDownX = (int) event.getX(1);
                secondDownY = (int) event.getY(1);
                // 第二只手指的初始位置同时作为 lastDownX2/Y2
                lastDownX2 = secondDownX;
                lastDownY2 = secondDownY;
                // ★ 第二只手指落下，取消长按定时与长按回调
                handler.removeCallbacksAndMessages(null);
                // Together with the queue cleared above, this cancels the long press and the 1000
                // ms block timer.
                multiTouchPending = true;

                break;
            }

            case MotionEvent.ACTION_MOVE: {
                if (pointerUpHandled) {
                    // 双指已抬起，忽略后续单指移动
                    return true;
                }

                if (gestureBlocked) {
                    // MOVE 被拦截，不处理单指移动，直接返回true表示事件已处理
                    return true;
                }

                float moveX = event.getX();
                float moveY = event.getY();
                float dx = event.getX() - downX;
                float dy = event.getY() - downY;

                // Displacement is measured from the first finger's down point. Once touchMoved is
                // set, later moves inside the slop still pass. Example: with a slop of 8, a 5 px
                // move returns early and a 12 px move starts the drag.
                boolean move = Math.abs(dx) > touchSlop || Math.abs(dy) > touchSlop;
                if (!move && !touchMoved) {
                    // 没有以及之前没有移动过，整个手势中 一直没有超过 touchSlop 的移动幅度
                    return true;
                } else {
                    touchMoved = true;
                }

                // ★ 真正开始移动时，补发一次按下
                // 条件：已进入长按（longPressFired=true），且按下还没发出（downSent=false）
                if (longPressFired && !downSent && AppConfig.dragAfterLongPress) {
                    // The press goes to the original down point, not the current one.
                    touchListener.onPress(downX, downY, true);
                    downSent = true;
                }

                // ★ 取消长按定时与长按回调
                handler.removeCallbacksAndMessages(null);

                // The two-finger path needs the first finger to move vertically past the slop. A
                // purely horizontal two-finger move falls to the else branch, which needs one
                // pointer and so does nothing.
                if (pointerCount > 1 && Math.abs(dy) > touchSlop) {
                    // 只有当双指滑动距离足够大（超过 touchSlop）时，才认为是多指操作。
                    // 清除挂起标记后，ACTION_POINTER_UP 中不会再发送 onMultiTouch。
                    multiTouchPending = false;
                    // 双指
                    // ---- 节流：5ms 内只处理一次 ----
                    final long nowMs = Calendar.getInstance().getTimeInMillis();
                    // Example: if the last handled move was at 1000 ms, a move at 1004 ms is
                    // dropped and one at 1006 ms is handled.
                    if (nowMs - lastMoveTime <= 5) return true;
                    lastMoveTime = nowMs;

                    float moveX2 = event.getX(1);
                    float moveY2 = event.getY(1);

                    float dx2 = moveX2 - secondDownX;
                    float dy2 = moveY2 - secondDownY;
                    // The second finger must have moved at least 10 px on one axis from its own
                    // down point.
                    if (Math.abs(dx2) < 10 && Math.abs(dy2) < 10)
                        return true;

                    // 直接用“上一帧”两指位置做比较
                    int lastX1 = lastDownX;
                    int lastX2 = lastDownX2;
                    int lastY1 = lastDownY;
                    int lastY2 = lastDownY2;

                    double distanceDown = Math.sqrt(
                            (lastX1 - lastX2) * (lastX1 - lastX2) +
                                    (lastY1 - lastY2) * (lastY1 - lastY2)
                    ); // 上一帧两点间距离

                    double distanceMove = Math.sqrt(
                            (moveX - moveX2) * (moveX - moveX2) +
                                    (moveY - moveY2) * (moveY - moveY2)
                    ); // 当前帧两点间距离

                    if (MouseVisibilityConfig.twoFingerGestureEnabled) {
                        Logger.infoTagIfVerbose("TouchHelper", "============== moveX= " + moveX + " moveY=" + moveY + " moveX2= " + moveX2 + " moveY2=" + moveY2);
                        Logger.infoTagIfVerbose("TouchHelper", "============== lastDownX= " + lastDownX + " lastDownX2=" + lastDownX2 + " lastDownY= " + lastDownY + " lastDownY2=" + lastDownY2);
                        Logger.infoTagIfVerbose("TouchHelper", "============== distance1= " + distanceDown + " distance2=" + distanceMove);
                        // Example: a previous distance of 200 and a current one of 260 give a
                        // difference of 60, which is over 50 and starts zoom.
                        double distanceDiff = Math.abs(distanceMove - distanceDown);

                        // 判定缩放：双指间距变化超过阈值（50px）
                        if (!zoomActive && distanceDiff > 50 && !zoomLocked)
                            zoomActive = true;

                        // Manual zoom runs only when the scale detector is off; otherwise the
                        // detector reports zoom. The center is the midpoint of the two down
                        // points, not the current ones.
                        if (!zoomLocked && distanceDiff > 5 && zoomActive && !AppConfig.scaleGestureEnabled) {
                            scrollCount = 0;

                            int zoomX = (downX + secondDownX) / 2;
                            int zoomY = (downY + secondDownY) / 2;

                            // 如果还没有记录缩放起点，就记录一下
                            if (zoomCenterX == 0 && zoomCenterY == 0) {
                                zoomCenterX = zoomX;
                                zoomCenterY = zoomY;
                            }
                            float relativeScale = computeScale(distanceDown, distanceMove);
                            // 缩放动作
                            Logger.infoTagIfVerbose("TouchHelper", "============== onDoubleScale ");
                            touchListener.onZoom(zoomCenterX, zoomCenterY, relativeScale);
                        }
                        if (!zoomActive && MouseVisibilityConfig.twoFingerScrollEnabled) {
                            moveCount++;

                            // Counts scroll steps from earlier frames. Example: the seventh
                            // handled move after six scroll steps locks out zoom.
                            if (scrollCount > 5)
                                zoomLocked = true;

                            Logger.infoTagIfVerbose("TouchHelper", "============== isDealDoubleScrolling scrollCount=" + scrollCount);

                            // 处理双指滚动的情况
                            if (moveY - lastDownY > 30 && moveY2 - lastDownY2 > 30) {  // 手指向下滑动发送 false，向上发送 true
                                // Both fingers must move more than 30 px since the previous
                                // handled frame. Example: 35 and 40 px downward give
                                // onVerticalScroll(false).
                                scrollCount++;
                                touchListener.onVerticalScroll(false);
                            } else if (moveY - lastDownY < -30 && moveY2 - lastDownY2 < -30) {
                                scrollCount++;
                                touchListener.onVerticalScroll(true);
                            } else if (moveCount > 5 && scrollCount == 0) {
                                // More than five handled moves with no scroll step reclassify the
                                // gesture as a zoom.
                                zoomActive = true;
                            } else {
                                // 既未滚动也未判定为缩放时，不更新上一帧位置
                                return true;
                            }
                        }
                    } else if (MouseVisibilityConfig.twoFingerScrollEnabled && !zoomActive) {
                        // Unlike the branch above, this path always updates the previous frame.
                        // Fingers moving 20 px per handled frame therefore never reach the 30 px
                        // step.
                        if (moveY - lastDownY > 30 && moveY2 - lastDownY2 > 30) {  // 手指向下滑动发送 false，向上发送 true
                            touchListener.onVerticalScroll(false);
                        } else if (moveY - lastDownY < -30 && moveY2 - lastDownY2 < -30) {
                            touchListener.onVerticalScroll(true);
                        }
                    } else if (!zoomLocked && !zoomActive) {
                        // True when the fingers have moved closer than in the previous frame.
                        boolean darg = distanceDown - distanceMove > 0;
                        // 如果两指滑动但是没有缩放动作 ，直接发送手指滚动事件
                        touchListener.onVerticalScroll(darg);
                    }

                    // 更新“上一帧”位置，供下一帧使用
                    lastDownX = (int) moveX;
                    lastDownY = (int) moveY;
                    lastDownX2 = (int) moveX2;
                    lastDownY2 = (int) moveY2;

                    return true;
                } else {
                    //单指
                    if (!zoomActive && pointerCount == 1 && !zoomLocked)
                        touchListener.onDragMove(event, longPressFired, (int) moveX, (int) moveY);
                }
                return true;
            }

            case MotionEvent.ACTION_POINTER_UP: {
                // 如果有双指触摸动作挂起，发送一个激活和释放事件
                Logger.infoTagIfVerbose("TouchHelper", "============== ACTION_POINTER_UP");
                if (multiTouchPending) {
                    // Blocks the remaining finger's moves and its tap on lift. The 50 ms sleep
                    // holds the calling thread between press and release.
                    pointerUpHandled = true;
                    touchListener.onMultiTouch(true);
                    SystemClock.sleep(50);
                    touchListener.onMultiTouch(false);
                }
                multiTouchPending = false;
                // Lets the next pinch in the same gesture record a fresh center.
                zoomCenterX = 0;
                zoomCenterY = 0;
                return true;
            }

            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL: {
                // The lift that ends a two-finger tap is not a tap of its own.
                boolean twoFingerTap = pointerUpHandled;
                pointerUpHandled = false;
                zoomActive = false;
                zoomLocked = false;
                Logger.infoTagIfVerbose("TouchHelper", "============== ACTION_UP");
                float dx = event.getX();
                float dy = event.getY();
                // Offset between the down point and the lift point; both must stay within the slop
                // for a tap.
                float deltaX = downX - dx;
                float deltaY = downY - dy;
                // ★ 确保任何pending的Press 和 longPress 都被取消
                handler.removeCallbacksAndMessages(null);
                // 判定点击：位移小且在 400ms 内抬起，或处于双击状态
                long now = System.currentTimeMillis();
                // Here lastUpTime still holds the down time. Example: down at 1000 ms and up at
                // 1250 ms after a 3 px move with a slop of 8 is a tap; up at 1450 ms is not. A
                // cancel is never a tap.
                if (!twoFingerTap && event.getActionMasked() != MotionEvent.ACTION_CANCEL && now - lastUpTime < 400 && (Math.abs(deltaX) <= touchSlop && Math.abs(deltaY) <= touchSlop || doubleTapPending)) {
                    // 抬起判定为没有位移
                    Logger.infoTagIfVerbose("TouchHelper", "============== 发送down事件 ");
                    // 未移动，最后补发为落点（普通点击链）
                    touchListener.onPress(downX, downY, true);
                    SystemClock.sleep(50);
                    touchListener.onPress(downX, downY, false);
                    // Clearing the flag skips the release block below, since this tap already sent
                    // its own release.
                    longPressFired = false;
                }

                // Releases a press that is still held: one sent by a drag, by the handler, or on
                // touch down.
                if (longPressFired && (downSent || !AppConfig.dragAfterLongPress || AppConfig.pressOnTouchDown)) {
                    // ★ 移动位置也要有Up
                    if (AppConfig.pressOnTouchDown && (System.currentTimeMillis() - lastUpTime < 400 && Math.abs(deltaX) <= touchSlop && Math.abs(deltaY) <= touchSlop)) {
                        if (AppConfig.useLongPressCallback)
                            touchListener.onLongPress(downX, downY, false);
                        else
                            touchListener.onPress(downX, downY, false);
                    } else {
                        if (AppConfig.useLongPressCallback)
                            touchListener.onLongPress((int) dx, (int) dy, false);
                        else
                            touchListener.onPress((int) dx, (int) dy, false);
                    }
                }
                longPressFired = false;
                // Now holds the lift time, which the next ACTION_DOWN uses for double-tap
                // detection.
                lastUpTime = System.currentTimeMillis();
                doubleTapPending = false;
                touchListener.onTouchUp(event.getX(), event.getY());

                break;
            }
            default:
                break;
        }
        return true;
    }


    // 辅助方法：根据新旧距离计算缩放比例
    private static float computeScale(double oldDistance, double newDistance) {
        // 基本缩放
        float relativeScale = (float) (newDistance / (oldDistance / MouseVisibilityConfig.scale));
        // 限制缩放幅度，防止过度放大或缩小
        if (relativeScale < 1) {
            relativeScale = 1f;
        } else if (relativeScale > 5) {
            relativeScale = 5f;
        }
        return relativeScale;
    }

    /**
     * Receiver of every gesture. Calls with a boolean press argument come in true/false pairs for
     * press and release, and onVerticalScroll receives true for an upward finger swipe.
     */
    public interface TouchListener {
        void onTouchDown(float x, float y);

        void onPress(int x, int y, boolean press);

        void onDragMove(MotionEvent event, boolean longPressFired, int x, int y);

        void onLongPress(int x, int y, boolean press);

        void onTouchUp(float x, float y);

        void onZoom(int x, int y, float scale);

        void onMultiTouch(boolean action);

        void onVerticalScroll(boolean upOrDown);
    }
}
