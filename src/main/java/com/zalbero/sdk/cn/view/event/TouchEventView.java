/*
 * Turns touch, mouse, hover, scroll and joystick events that reach a full-size transparent child
 * view into pointer, touch and gamepad input sent through ConnectJniUtil, and moves a drawn cursor
 * image and a zoomable stream view to match. Events enter dealTouchEvent from the child's touch,
 * generic-motion and captured-pointer listeners, and are routed in order to an external listener,
 * raw touch forwarding, gamepad handling, MouseEventHandler and TouchHelper, whose callbacks from
 * setupTouchListener do the clicks, drags, pinches and scrolls. mouseX and mouseY hold the cursor
 * in stream coordinates and are shared by onMove, sendMouseClick, clampMousePosition and
 * getAbsoluteXY, which converts them to the values sent out. Zoom and panning change the stream
 * view's margins and store the matching shift in MouseVisibilityConfig.scaleOffset, which the
 * clamping and conversion code reads back. setStreamView must be called before any callback that
 * moves the surface.
 */
package com.zalbero.sdk.cn.view.event;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.Rect;
import android.hardware.display.DisplayManager;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Display;
import android.view.InputDevice;
import android.view.MotionEvent;
import android.view.PointerIcon;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;

import com.zalbero.sdk.cn.config.AppConfig;
import com.zalbero.sdk.cn.config.MouseVisibilityConfig;
import com.zalbero.sdk.cn.config.PlatformType;
import com.zalbero.sdk.cn.view.key.BaseKeyView;

import gamepad.GamepadHandler;

import app.util.LogThrottle;
import app.vibration.ThreadDispatcher;

import app.stream.ConnectJniUtil;

import utils.ReflectUtils;
import utils.BitmapUtils;
import mouse.MouseUtil;
import app.log.Logger;
import desktop.session.ResourceIds;

public class TouchEventView extends AddKeyEventView {

    public final String logTag2 = "[TouchEventView]";

    /**
     * Its decor view receives the pointer icon set by setPointerIconFromBitmap; while this is
     * null, icon changes are skipped.
     */
    public Window window; // 用于设置系统指针图标
    /**
     * Created once in initViews and filling this view; its touch, generic-motion and
     * captured-pointer listeners all feed dealTouchEvent, and it holds focus so that pointer
     * capture can follow focus.
     */
    public View bottomView; // 底部视图，用于拦截和处理触摸事件
    public TouchHelper touchHandler;
    public MouseEventHandler mouseTracker;
    /**
     * Cursor position in stream coordinates, written by onMove, clampMousePosition, sendMouseClick
     * and onRemoteMouseMove; with zoom enabled the clamp limits come from scaleOffset, so values
     * outside 0..streamWidth are possible.
     */
    public int mouseX, mouseY;// 0~StreamWidth
    /**
     * Last hover position, already converted to video resolution by handleTouchAction; mobile
     * scroll events are sent at this point.
     */
    public float hoverX, hoverY; //悬停位置
    public ImageView mouseImage;
    /**
     * Optional view created by reflection in initMouseView; while visible it takes over placement
     * from mouseImage in setMousePoint unless that call is forced.
     */
    public BaseMouseView customMouseView; //可自定义实现的View，必须继承 BaseMouseView
    /**
     * Unscaled cursor bitmap kept for rescaling in resetMouseBitmap and reuse in
     * refreshMouseImage; the ImageView may be showing a scaled copy instead.
     */
    public Bitmap mouseBitmap;
    /**
     * Scale that mouseOffsetX/Y currently correspond to; resetMouseBitmap divides the offsets by
     * it before applying the new mouseScale.
     */
    public float mouseImageScale;
    /**
     * Cursor hotspot subtracted from mouseX/mouseY when placing the image, so the hotspot, not the
     * image's corner, sits on the cursor point.
     */
    public int mouseOffsetX, mouseOffsetY;
    /**
     * True while the drawn cursor image is in use: callbacks subtract the stream offset from
     * incoming coordinates, onMove sets absolute positions instead of adding deltas, and
     * getAbsoluteXY uses the 0..65535 range.
     */
    public boolean showMouseImage;

    /**
     * Container of the video whose margins and size are changed for zoom and panning; every caller
     * casts its layout params to MarginLayoutParams.
     */
    public ViewGroup streamView;

    /**
     * Optional listener that receives a copy of most TouchHelper callbacks after they have been
     * handled here.
     */
    public TouchHelper.TouchListener touchCallback;


    public TouchEventView(Context context) {
        super(context);
    }

    public TouchEventView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TouchEventView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }


    /**
     * Builds the input layer only once: the null check keeps repeated calls from adding another
     * bottomView or replacing the handlers. bottomView is appended after the children added so
     * far, and the handlers are created before setupTouchListener registers callbacks on them.
     */
    @Override
    public void initViews() {
        super.initViews();
        if (bottomView == null) {
            bottomView = new View(getContext());
            bottomView.setBackgroundColor(Color.TRANSPARENT);
            touchHandler = new TouchHelper(getContext());
            mouseTracker = new MouseEventHandler();
            ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            addView(bottomView, params);
            setupBottomView();
            setupTouchListener();
        }
    }


    /**
     * Wires bottomView for both input paths: captured-pointer and generic-motion events go to
     * dealTouchEvent as mouse input, and touch events go there as non-mouse input via initOnTouch.
     * Pointer capture is tied to focus through the focus listener, and focus is requested by a
     * delayed retry loop and again on attach.
     */
    @SuppressLint("ClickableViewAccessibility")
    public final void setupBottomView() {
        // 设置底部视图属性
        bottomView.setFocusable(true); // 可以获取焦点
        // Without this, requestFocus fails while the device is in touch mode, and pointer capture,
        // which follows focus, would never be requested.
        bottomView.setFocusableInTouchMode(true); // 触摸模式下也可以获取焦点
        bottomView.setDefaultFocusHighlightEnabled(false); // 禁用默认焦点高亮
        bottomView.setOnCapturedPointerListener(new View.OnCapturedPointerListener() {
            @Override
            public boolean onCapturedPointer(View view, MotionEvent event) {
                LogThrottle.logThrottled(logTag2, "onCapturedPointer", 5000);
                // 委托给触摸事件处理
                return dealTouchEvent(event, true);
            }
        });
        // Generic motion carries hover, wheel and joystick events. When the cursor is hidden and
        // no gamepad has been seen, the event is left unhandled and the cursor is hidden, so it is
        // not forwarded.
        bottomView.setOnGenericMotionListener((view, event) -> {
            LogThrottle.logThrottled(logTag2, "setOnGenericMotionListener  RayConfig.isConnectGamePad=" + AppConfig.connectGamePad + " RayConfig.isHideMouse=" + AppConfig.hideMouse, 5000);
            //隐藏鼠标且没有连接手柄时，隐藏光标，不处理该事件
            if (AppConfig.hideMouse && !AppConfig.connectGamePad) {
                MouseUtil.setCursorVisible(false);
                return false;
            }
            return dealTouchEvent(event, true);
        });
        initOnTouch(true);  //默认使用触摸模式
        // 使用 Runnable 定期请求焦点
        Runnable focusRunnable = new Runnable() {
            @Override
            public void run() {
                // focusRetries counts runs of this task. It reposts itself while focus is still
                // missing and the count is at most 3, so requestFocus is tried up to four times,
                // one second apart. The loop ends early once focus is held or the view is hidden
                // or has zero width.
                focusRetries++;
                if (!bottomView.hasFocus() && bottomView.getVisibility() == View.VISIBLE && bottomView.getWidth() != 0) {
                    boolean success = bottomView.requestFocus();
                    Logger.infoArgs(logTag2, "bottomView requestFocus", success);
                    if (focusRetries <= 3) {
                        bottomView.postDelayed(this, 1000); //最多重复三次
                    }

                }
            }
        };
        bottomView.postDelayed(focusRunnable, 1000); // 初始请求焦点
        // 设置焦点变化监听器
        bottomView.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean hasFocus) {
                // Pointer capture is kept in step with focus: the framework grants capture only to
                // a focused view, and losing focus releases it here.
                Logger.infoArgs(logTag2, "bottomView onFocusChangeListener", hasFocus, bottomView.toString());
                if (hasFocus) {
                    bottomView.requestPointerCapture(); // 在获得焦点后请求指针捕获
                } else {
                    bottomView.releasePointerCapture(); // 在失去焦点后释放指针捕获
                }
            }
        });
        // 添加监听器以确保在视图附加到窗口时请求焦点
        bottomView.addOnAttachStateChangeListener(new AttachStateListener(this));
    }

    public View getBottomView() {
        return bottomView;
    }

    /**
     * Used only by the retry task in setupBottomView; that method runs once per instance from
     * initViews, so the retry budget is spent once.
     */
    public int focusRetries = 0;

    /**
     * 初始化鼠标触摸的处理监听
     */
    public final void setupTouchListener() {
        // Most callbacks first check keysOpaque and the iOS platform, shift coordinates by the
        // stream offset when the drawn cursor is shown, act, and then forward the call to
        // touchCallback.
        touchHandler.setTouchListener(new TouchHelper.TouchListener() {
            // Last touch point, used as the base for per-event drag deltas; onDragMove overwrites
            // it after every move.
            private float downX, downY;


            @Override
            public void onTouchDown(float x, float y) {
                downX = x;
                downY = y;
                // Stored in stream coordinates when the drawn cursor is shown, matching the shift
                // onDragMove applies to x and y.
                if (showMouseImage) {
                    downX = x - streamOffsetX;
                    downY = y - streamOffsetY;
                }
            }

            @Override
            public void onTouchUp(float x, float y) {
                downX = 0;
                downY = 0;
            }

            @Override
            public void onDragMove(MotionEvent event, boolean isMouse, int x, int y) {
                // keysOpaque blocks all drag handling, including the forward to touchCallback.
                if (keysOpaque) return;
                if (showMouseImage) {
                    x -= streamOffsetX;
                    y -= streamOffsetY;
                }
                // Touch mode either pans the zoomed surface or moves the cursor to the finger;
                // otherwise the drag works as a trackpad and only the scaled delta is used.
                if (AppConfig.touchMode) {
                    float dx = x - downX;
                    float dy = y - downY;
                    Logger.infoTagIfVerbose(TouchEventView.this.logTag2, "onTouchMove  downX=" + downX + "  downY=" + downY + "  x=" + x + "  y=" + y + "  dx=" + dx + " dy=" + dy);
                    //如果开启自定义鼠标图标
                    int curX = 0;
                    int curY = 0;
                    //如果开启可以拖动自定义鼠标
                    if (MouseVisibilityConfig.customCursorEnabled && MouseVisibilityConfig.virtualMouseEnabled && MouseVisibilityConfig.customMouseFollow && customMouseView != null && customMouseView.getVisibility() == View.VISIBLE) {
                        // The custom cursor's size is reserved at the right and bottom edges
                        // below, so panning stops before that view would be pushed off-screen.
                        curX = customMouseView.getWidth();
                        curY = customMouseView.getHeight();
                    }
                    // Space kept free at the bottom: the custom cursor height plus bottomOffsetY.
                    int screenH = curY + bottomOffsetY;

                    int w, h, lm, tm;
                    int rM, bM;

                    ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) streamView.getLayoutParams();

                    // Target size of the stream at the current zoom; lm and tm are the old margins
                    // moved by this event's drag delta.
                    w = (int) (streamWidth * MouseVisibilityConfig.scale);
                    h = (int) (streamHeight * MouseVisibilityConfig.scale);
                    lm = (int) (params.leftMargin + dx);
                    tm = (int) (params.topMargin + dy);
                    // With a bottom offset, a surface already at or above the top can be panned
                    // even at scale 1.
                    boolean isMoveView = AppConfig.touchMode && (bottomOffsetY > 0 && tm <= 0);
                    Logger.infoTagIfVerbose(TouchEventView.this.logTag2, "onTouchMove  isMoveView=" + isMoveView + "  w=" + w + "  h=" + h + "  lm=" + lm + "  tm=" + tm + " mBottomOffsetY=" + bottomOffsetY);
                    // 缩放后拖动 streamView
                    if (!isMouse &&
                            MouseVisibilityConfig.scaleEnabled && MouseVisibilityConfig.scaleOnTouch &&
                            (MouseVisibilityConfig.scale != 1f || curX > 0 || isMoveView)
                    ) {
                        // Narrow case: if the zoomed width fits, the surface is either held
                        // between the edges (custom cursor following) or recentred. For example,
                        // rootWidth 1920, w 1600 and lm 400 clamps to 320, and rM becomes
                        // -(1600-1920+320) = 0.
                        if (w < rootWidth) {
                            if (MouseVisibilityConfig.customCursorEnabled && AppConfig.touchMode && MouseVisibilityConfig.customMouseFollow) {
                                //左边超出
                                if (lm < 0) {
                                    lm = 0;
                                } else if (lm > (rootWidth - w)) {
                                    //右边超出
                                    lm = (rootWidth - w);
                                }
                                rM = -(w - rootWidth + lm);
                            } else {
                                //小于显示View宽度,就居中,不能再拖动
                                lm = streamOffsetX - (w - streamWidth) / 2;
                                rM = (rootWidth - w) / 2;
                            }
                        } else {
                            //左边超出
                            if (lm > 0) {
                                lm = 0;
                            } else if (lm < (rootWidth - w - curX)) {  //右边超出，预留自定义鼠标的宽度
                                lm = (rootWidth - w - curX);
                            }
                            // Wide case: lm is held in [rootWidth - w - curX, 0]. For example,
                            // rootWidth 1920, w 2880 and curX 0 give [-960, 0], and lm -400 yields
                            // rM = -(2880-1920-400) = -560, which stays inside [-960, 0].
                            rM = -(w - rootWidth + lm);
                            int tmp = rM;
                            if (tmp > 0) {
                                rM = 0;
                            } else if (tmp < (rootWidth - w)) {
                                rM = rootWidth - w;
                            }
                        }

                        // The vertical pass mirrors the horizontal one, but the strip of
                        // bottomOffsetY at the bottom is treated as unavailable.
                        int resBO = bottomOffsetY;
                        if (h < (rootHeight - resBO)) {
                            if (MouseVisibilityConfig.virtualMouseEnabled && MouseVisibilityConfig.customCursorEnabled && AppConfig.touchMode && MouseVisibilityConfig.customMouseFollow) {
                                //上边超出
                                if (tm < -resBO) {
                                    // The top margin may go down to -bottomOffsetY, so the surface
                                    // can be lifted by the reserved height.
                                    tm = -resBO;
                                } else if (tm > (rootHeight - h)) {
                                    //下边超出
                                    tm = (rootHeight - h);
                                }
                                bM = -(h - rootHeight + tm);
                            } else {
                                tm = streamOffsetY - (h - streamHeight) / 2;
                                bM = (rootHeight - h) / 2;
                                // 有底部偏移时，画面贴到偏移区域的上方
                                if (resBO > 0) {
                                    // With a bottom offset the surface sits directly above it:
                                    // rootHeight 1080, offset 300 and h 700 give tm 80 and bM 300.
                                    tm = (rootHeight - resBO - h);
                                    bM = rootHeight - h - tm;
                                }
                            }
                        } else {
                            //上边超出
                            if (tm > 0) {
                                tm = 0;
                            } else if (tm < (rootHeight - h - screenH)) {  //下边超出，预留底部偏移和自定义鼠标的高度
                                // The lowest allowed top margin leaves screenH pixels between the
                                // image's bottom edge and the root's bottom edge.
                                tm = (rootHeight - h - screenH);
                            }
                            bM = -(h - rootHeight + tm);
                            int tmp = bM;
                            if (tmp > 0) {
                                bM = 0;
                            } else if (tmp < (rootHeight - h)) {
                                bM = rootHeight - h;
                            }
                        }
                        // Layout and scaleOffset are only touched when a margin actually changed.
                        // bounds holds the gap on each side, with negative margins counted as
                        // zero.
                        if (params.leftMargin != lm || params.topMargin != tm) {
                            params.leftMargin = lm;
                            params.topMargin = tm;
                            bounds.left = Math.max(lm, 0);
                            bounds.right = Math.max(rM, 0);
                            bounds.top = Math.max(tm, 0);
                            bounds.bottom = Math.max(bM, 0);
                            Logger.infoTagIfVerbose(TouchEventView.this.logTag2, "onTouchMove updateRayStreamView");
                            updateStreamLayout(params);
                            // scaleOffset is how far the surface has been shifted left or up from
                            // its unpanned place; clampMousePosition and getAbsoluteXY read it to
                            // map the cursor back to unzoomed stream coordinates.
                            MouseVisibilityConfig.scaleOffset.x = -params.leftMargin + streamOffsetX;
                            MouseVisibilityConfig.scaleOffset.y = -params.topMargin + streamOffsetY;
                            Logger.infoTagIfVerbose("===", "leftMargin=" + params.leftMargin + " topMargin=" + params.topMargin);
                            Logger.infoTagIfVerbose("===", "streamView.getX()=" + streamView.getX() + " streamVirew.getY()=" + streamView.getY());
                        }
                    } else {
                        // Otherwise the finger drags the cursor: x/y become the absolute position
                        // and dx/dy the relative move, and onMove picks between them by
                        // showMouseImage. iOS skips this.
                        if (AppConfig.platform == PlatformType.IOS) return;
                        onMove(false, event, x, y, dx, dy, false);
                    }
                } else {
                    if (AppConfig.platform == PlatformType.IOS) return;

                    // Trackpad mode: the delta since the previous event is multiplied by
                    // touchSpeed, so a 10 px move with touchSpeed 2 moves the cursor 20 units.
                    float dx = x - downX;
                    float dy = y - downY;

                    float touchSpeed = AppConfig.touchSpeed;
                    float dx1 = dx * touchSpeed;
                    float dy1 = dy * touchSpeed;
                    // Relative mode sends only the delta; otherwise the cursor position is
                    // advanced by the same amount, so the absolute and relative data agree.
                    if (AppConfig.isRelativeMode()) {
                        handleCursorMove(false, event, dx1, dy1);
                    } else {
                        onMove(false, event, mouseX + dx1, mouseY + dy1, dx1, dy1, false);
                    }

                }
                // Rebasing on every move makes each dx/dy the change since the last event, not
                // since touch-down.
                downX = x;
                downY = y;
                if (touchCallback != null) {
                    touchCallback.onDragMove(event, isMouse, x, y);
                }
            }

            @Override
            public void onPress(int x, int y, boolean b) {
                Logger.info(TouchEventView.this.logTag2, "onTouchLeftClick " + b);
                if (keysOpaque) return;
                if (AppConfig.platform == PlatformType.IOS) return;
                // The shift into stream coordinates is applied before both the click point and the
                // forwarded values are used.
                if (showMouseImage) {
                    x -= streamOffsetX;
                    y -= streamOffsetY;
                }
                // In touch mode the click goes to the touched point. sendMouseClick with
                // fromCurXY false clamps that point into mouseX/mouseY, so the cursor jumps there
                // as well.
                if (AppConfig.touchMode) {
                    sendMouseClick(false, x, y, (byte) 1, b);
                } else {
                    // 如果启用鼠标图像效果
                    if (showMouseImage) {
                        // 使用当前鼠标位置作为实际点击位置
                        sendMouseClick(false, mouseX, mouseY, (byte) 1, b);
                    } else {
                        // 否则使用事件中的位置
                        sendMouseClick(false, x, y, (byte) 1, b);
                    }
                }
                if (touchCallback != null) {
                    touchCallback.onPress(x, y, b);
                }
            }

            @Override
            public void onLongPress(int x, int y, boolean b) {
                // Same routing as onPress, but with button code 2.
                if (keysOpaque) return;
                if (AppConfig.platform == PlatformType.IOS) return;

                if (showMouseImage) {
                    x -= streamOffsetX;
                    y -= streamOffsetY;
                }
                if (AppConfig.touchMode) {
                    sendMouseClick(false, x, y, (byte) 2, b);
                } else {
                    // 如果启用鼠标图像效果
                    if (showMouseImage) {
                        // 使用当前鼠标位置作为实际点击位置
                        sendMouseClick(false, mouseX, mouseY, (byte) 2, b);
                    } else {
                        // 否则使用事件中的位置
                        sendMouseClick(false, x, y, (byte) 2, b);
                    }
                }
                if (touchCallback != null) {
                    touchCallback.onLongPress(x, y, b);
                }
            }

            @Override
            public void onZoom(int x, int y, float t) {
                if (keysOpaque) return;
                // The pinch scale is clamped to 1..5, so the surface can never shrink below its
                // unzoomed size.
                float resValue = t;
                if (resValue < 1.0f) {
                    resValue = 1.0f;
                } else if (resValue > 5.0f) {
                    resValue = 5.0f;
                }

                // Pinch centre converted to stream coordinates.
                int centerX1 = x - streamOffsetX;
                int centerY1 = y - streamOffsetY;
                Logger.infoTagIfVerbose("===", "----------  onDoubleScale  --------------");
                Logger.infoTagIfVerbose("===", "new doubleScaleViewScalelastValue1=" + resValue);
                Logger.infoTagIfVerbose("===", "old doubleScaleViewScalelastValue2=" + MouseVisibilityConfig.scale);
                Logger.infoTagIfVerbose("===", "streamView.getY()=" + streamView.getY() + " streamView.getX()=" + streamView.getX());
                Logger.infoTagIfVerbose("===", "centerY1=" + centerY1 + " centerX1=" + centerX1);
                Logger.infoTagIfVerbose("===", "mStreamOffsetX=" + streamOffsetX + " mStreamOffsetY=" + streamOffsetY);
                Logger.infoTagIfVerbose("===", "doubleScaleViewScaleOffset.x=" + MouseVisibilityConfig.scaleOffset.x + " doubleScaleViewScaleOffset.y=" + MouseVisibilityConfig.scaleOffset.y);
                int rM, bM, curLelf, curTop;
                // New surface size at the clamped scale.
                int w = (int) (streamWidth * resValue);
                int h = (int) (streamHeight * resValue);
                Logger.infoTagIfVerbose("===", "mStreamWidth=" + streamWidth + " mStreamHeight=" + streamHeight);
                Logger.infoTagIfVerbose("===", "w=" + w + " h=" + h + " mRootViewWidth=" + rootWidth + " mRootViewHeight=" + rootHeight);
                ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) streamView.getLayoutParams();
                // Narrow case: the surface is centred around the unpanned offset. For example,
                // streamWidth 1000, streamOffsetX 100, rootWidth 1200 and scale 1.1 give w 1100,
                // left 50 and rM 50.
                if (w < rootWidth) {
                    curLelf = streamOffsetX - (w - streamWidth) / 2;
                    rM = (rootWidth - w) / 2;
                } else {
                    // params.width still holds the previous width here, so sX is the pinch point's
                    // content coordinate rescaled to the new width. The margin that keeps that
                    // content under the finger is the screen x minus sX, which is then held in
                    // [rootWidth - w, 0].
                    float sX = w / (params.width * 1.0f) * (MouseVisibilityConfig.scaleOffset.x + centerX1);
                    curLelf = -(int) (sX - (streamOffsetX + centerX1));
                    Logger.infoTagIfVerbose("===", " old lm=" + params.leftMargin + " rm=" + params.rightMargin);
                    Logger.infoTagIfVerbose("===", "sX=" + sX + " lm=" + curLelf + " width=" + params.width + " minLm=" + (rootWidth - w));
                    int tmp = curLelf;

                    if (tmp > 0) {
                        curLelf = 0;
                    } else if (tmp < (rootWidth - w)) {
                        curLelf = rootWidth - w;
                    }
                    rM = -(w - rootWidth + curLelf);
                    Logger.infoTagIfVerbose("===", "new lm=" + curLelf + " rM=" + rM);
                    setMousePoint(false);
                }
                int mResBO = bottomOffsetY;
                if (h < (rootHeight - mResBO)) {
                    curTop = streamOffsetY - (h - streamHeight) / 2;
                    bM = ((rootHeight - h) / 2);

                    if (mResBO > 0) {
                        //按照底部偏移以上的区域居中对齐
                        int midOffsetY = (rootHeight - mResBO - streamHeight) / 2;
                        curTop = midOffsetY - (h - streamHeight) / 2;
                        Logger.infoTagIfVerbose("===", "midOffY=" + midOffsetY + " tm=" + curTop);
                        bM = rootHeight - h - curTop;
                    }
                } else {
                    // Keeps the pinch row fixed relative to the unpanned top: at margin curTop,
                    // content row centerY1 lands at curTop + centerY1 * scale = streamOffsetY +
                    // centerY1, which is the touch y.
                    curTop = (int) (streamOffsetY + centerY1 - centerY1 * resValue);

                    int tmp = curTop;
                    if (tmp > 0) {
                        curTop = 0;
                    } else if (tmp < (rootHeight - h)) {
                        curTop = rootHeight - h;
                    }
                    bM = -(h - rootHeight + curTop);
                    tmp = bM;
                    if (tmp > 0) {
                        bM = 0;
                    } else if (tmp < (rootHeight - h)) {
                        bM = rootHeight - h;
                    }
                }

                // Margins and size are applied in one layout update; the scale is stored last,
                // after scaleOffset has been recomputed from the new margins.
                params.leftMargin = curLelf;
                params.topMargin = curTop;
                params.width = w;
                params.height = h;
                Logger.infoTagIfVerbose(logTag2, "onDoubleScale updateRayStreamView");

                bounds.left = Math.max(curLelf, 0);
                bounds.right = Math.max(rM, 0);
                bounds.top = Math.max(curTop, 0);
                bounds.bottom = Math.max(bM, 0);
                updateStreamLayout(params);
                MouseVisibilityConfig.scaleOffset.x = -params.leftMargin + streamOffsetX;
                MouseVisibilityConfig.scaleOffset.y = -params.topMargin + streamOffsetY;
                Logger.infoTagIfVerbose("===", "new lm=" + params.leftMargin + " tm=" + params.topMargin);
                Logger.infoTagIfVerbose("===", "new rM=" + rM + " bM=" + bM);
                Logger.infoTagIfVerbose("===", "new width=" + w + " height=" + h);
                Logger.infoTagIfVerbose("===", "new streamView.getX()=" + streamView.getX() + " streamView.getY()=" + streamView.getY());
                Logger.infoTagIfVerbose("===", "new xxx=" + MouseVisibilityConfig.scaleOffset.x + " yyy=" + MouseVisibilityConfig.scaleOffset.y);
                MouseVisibilityConfig.scale = resValue;
                if (touchCallback != null) {
                    touchCallback.onZoom(centerX1, centerY1, resValue);
                }
            }

            @Override
            public void onMultiTouch(boolean pressed) {
                // A multi-finger tap sends button 3 at the current cursor position, not at a touch
                // point.
                Logger.info(logTag2, "onTouchRightClick " + pressed);
                if (keysOpaque) return;
                if (AppConfig.platform == PlatformType.IOS) return;
                // 直接使用当前鼠标坐标进行点击
                sendMouseClick(false, mouseX, mouseY, (byte) 3, pressed);
                if (touchCallback != null) {
                    touchCallback.onMultiTouch(pressed);
                }
            }

            @Override
            public void onVerticalScroll(boolean up) {
                if (AppConfig.platform == PlatformType.IOS) return;

                // Scroll up maps to wheel -1 and scroll down to +1.
                if (up) {
                    ConnectJniUtil.sendMouseWheel((byte) -1);
                } else {
                    ConnectJniUtil.sendMouseWheel((byte) 1);
                }
                if (touchCallback != null) {
                    touchCallback.onVerticalScroll(up);
                }
            }
        });
        // On iOS only the touch callbacks are set up; MouseEventHandler gets no listener.
        if (AppConfig.platform == PlatformType.IOS) return;
        // 设置鼠标监听器
        mouseTracker.setMouseListener(new MouseEventHandler.MouseListener() {
            // Shared by onButton and onHover: onButton stores the button-1 press point, and
            // onHover stores positions and derives its deltas from them.
            private float downX, downY;


            @Override
            public void onButton(float x, float y, byte button, boolean isPress) {
                // With the cursor hidden, clicks land at the tracked cursor position and are
                // clamped. Otherwise the event's position is passed with fromCurXY true, which
                // skips the clamp and overwrites mouseX/Y only while the system cursor is shown.
                if (AppConfig.hideMouse) {
                    sendMouseClick(false, mouseX, mouseY, button, isPress);
                } else {
                    if (showMouseImage) {
                        x -= streamOffsetX;
                        y -= streamOffsetY;
                    }
                    if (isPress && button == 1) {
                        downX = x;
                        downY = y;
                    } else if (button == 1) {
                        // Releasing button 1 stops keepAliveRunnable if it is pending.
                        removeCallbacks(keepAliveRunnable);
                    }
                    sendMouseClick(true, (int) x, (int) y, button, isPress);
                }
            }

            @Override
            public void onWheel(float x, float y, byte delta) {
                if (AppConfig.hideMouse) {
                    // Android targets get a positioned scroll carrying only the wheel direction;
                    // other platforms get the raw wheel delta.
                    if (AppConfig.platform == PlatformType.ANDROID) {
                        ConnectJniUtil.sendMobileScroll(mouseX, mouseY, delta > 0 ? 1 : -1);
                    } else {
                        ConnectJniUtil.sendMouseWheel(delta);
                    }
                } else {
                    if (showMouseImage) {
                        x -= streamOffsetX;
                        y -= streamOffsetY;
                    }
                    if (AppConfig.platform == PlatformType.ANDROID) {
                        ConnectJniUtil.sendMobileScroll((int) x, (int) y, delta > 0 ? 1 : -1);
                    } else {
                        ConnectJniUtil.sendMouseWheel(delta);
                    }
                }
            }

            @Override
            public void onHover(MotionEvent e, float dx, float dy) {
                if (AppConfig.platform == PlatformType.IOS) return;

                // With the cursor hidden, dx/dy are deltas; in the other branches they are used as
                // a position, and the stored previous position supplies the delta.
                if (AppConfig.hideMouse) {
                    if (AppConfig.isRelativeMode()) {
                        handleCursorMove(true, e, dx, dy);
                    } else {
                        float touchSpeed = AppConfig.touchSpeed;
                        // Absolute mode: the cursor position advances by the delta scaled by
                        // touchSpeed, while the unscaled delta is what gets passed on.
                        onMove(false, e, mouseX + dx * touchSpeed, mouseY + dy * touchSpeed, dx, dy, false);
                    }
                } else {
                    if (showMouseImage) {
                        dx -= streamOffsetX;
                        dy -= streamOffsetY;
                    }
                    if (MouseVisibilityConfig.showSysMouse) {
                        // A drag with a button down stops keepAliveRunnable. With the drawn image
                        // shown, the delta is measured from the last stored point (for example the
                        // button-1 press point); without it the stored point is zeroed first, so
                        // the whole position is passed as the delta.
                        if (e.getActionMasked() == MotionEvent.ACTION_MOVE) {
                            removeCallbacks(keepAliveRunnable);
                            if (!showMouseImage) {
                                downX = 0;
                                downY = 0;
                            }
                            Logger.infoTagIfVerbose(logTag2, "onMove  mouse ACTION_MOVE  isShowMouseImage=" + showMouseImage);
                            onMove(true, e, dx, dy, dx - downX, dy - downY, false);
                            if (!showMouseImage) {
                                downX = dx;
                                downY = dy;
                            }
                        } else if (e.getActionMasked() == MotionEvent.ACTION_HOVER_MOVE) {
                            Logger.infoTagIfVerbose(logTag2, "onMove  mouse ACTION_HOVER_MOVE");
                            // Hover updates the stored point before computing the delta whenever
                            // the position changed, so the delta handed to onMove here is always
                            // zero and only the absolute position counts.
                            if (Math.abs(dx - downX) > 0 || Math.abs(dy - downY) > 0) {
                                downX = dx;
                                downY = dy;
                            }
                            onMove(true, e, dx, dy, dx - downX, dy - downY, false);
                            downX = dx;
                            downY = dy;
                        }
                    } else {
                        // The stored point is reset to zero when either coordinate is below 100 or
                        // either stored value is at most 100. This branch never updates the stored
                        // point.
                        if (dx < 100 || dy < 100 || downX <= 100 || downY <= 100) {
                            downX = 0;
                            downY = 0;
                        }
                        onMove(true, e, dx, dy, dx - downX, dy - downY, false);
                    }

                }
            }
        });
    }

    /**
     * Sends button code 7 with value 1 and reposts itself every 200 ms until removeCallbacks is
     * called on it, as onButton, onHover and onDetachedFromWindow do.
     */
    public final Runnable keepAliveRunnable = new Runnable() {
        @Override
        public void run() {
            ConnectJniUtil.sendMouseButton((byte) 7, (byte) 1);
            // 每 200ms 循环执行
            postDelayed(keepAliveRunnable, 200);
        }
    };

    /**
     * true installs the touch listener on bottomView. false cancels any pending TouchHelper press
     * and removes the listener, so touches no longer reach dealTouchEvent through this path.
     */
    public void initOnTouch(boolean isReconnection) {
        Logger.info(logTag2, "initOnTouch " + isReconnection + " true:使用触摸模式  false:使用鼠标");
        if (isReconnection) {
            // Made here, not in a field: the constructor's first call comes before field
            // initialisers run.
            bottomView.setOnTouchListener((view, event) -> dealTouchEvent(event, false));
        } else {
            touchHandler.cancelPendingPress();
            bottomView.setOnTouchListener(null);
        }
    }

    /**
     * Maps a local x to video resolution: subtract the stream offset, then scale by
     * originX/streamWidth. For example, offset 100, local 1060, stream 1920 and video 2560 give
     * 960 * 4/3 = 1280.
     */
    public int toVideoX(float localX) {
        return (int) Math.round(toStreamX(localX) * ((double) originX / streamWidth));
    }

    public int toVideoY(float localY) {
        return (int) Math.round(toStreamY(localY) * ((double) originY / streamHeight));
    }

    public float toStreamX(float localX) {
        return localX - streamOffsetX;
    }

    public float toStreamY(float localY) {
        return localY - streamOffsetY;
    }


    public void Miscellaneous() {
    }

    /**
     * True while edgeScrollRunnable is looping; computeLeftMargin and computeTopMargin clear it
     * when they reach a limit, which ends the loop.
     */
    public boolean edgeScrolling = false;
    /**
     * Direction fixed when scrolling starts: horizontal margin if true, top margin otherwise.
     */
    public boolean scrollHorizontal = false;
    public Runnable edgeScrollRunnable = new Runnable() {
        @Override
        public void run() {
            // Each tick shifts the surface by edgeStep pixels in the chosen direction, using the
            // fixed-step mode of the compute methods, and then reposts after frameDelay ms unless
            // a limit cleared edgeScrolling.
            if (MouseVisibilityConfig.scaleEnabled && edgeScrolling) {
                if (scrollHorizontal) {
                    setSurfaceLeftMargin(computeLeftMargin(edgeStep));
                } else {
                    setSurfaceTopMargin(computeTopMargin(0, edgeStep));
                }
                // 仍在边缘时继续下一次滚动
                if (edgeScrolling) {
                    // Removing first keeps at most one pending tick, even if the task was also
                    // posted by updateEdgeScroll.
                    removeCallbacks(edgeScrollRunnable);
                    postDelayed(edgeScrollRunnable, frameDelay);
                }
            }
        }
    };

    /**
     * The edge counts as reached when mouseX is outside [minX, maxX]. minX is the negated smaller
     * of scaleOffset.x and streamOffsetX; maxX is the smaller of the panned zoomed right edge and
     * the stream's right edge less the custom cursor width and hotspot. For example, scaleOffset.x
     * 500, offset 0, width 1920 and scale 2 give minX 0 and maxX min(3340, 1920) = 1920.
     */
    public final boolean isHorizontalEdgeReached() {
        if (!MouseVisibilityConfig.scaleEnabled) return false;
        int curX = 0;
        if (customMouseView != null && customMouseView.getVisibility() == View.VISIBLE) {
            curX = customMouseView.getWidth() + mouseOffsetX;
        }
        int minX = -Math.min(MouseVisibilityConfig.scaleOffset.x, streamOffsetX);
        int maxX = (int) Math.min(-MouseVisibilityConfig.scaleOffset.x + streamWidth * MouseVisibilityConfig.scale, streamWidth + streamOffsetX - curX);
        if (mouseX > maxX) return true;
        return mouseX < minX;
    }

    /**
     * Same test vertically: the bottom offset, the custom cursor height and the hotspot are taken
     * off the lower limit, and mouseY equal to maxY already counts as the edge.
     */
    public final boolean isVerticalEdgeReached() {
        if (!MouseVisibilityConfig.scaleEnabled) return false;
        int curY = 0;
        if (customMouseView != null && customMouseView.getVisibility() == View.VISIBLE) {
            curY = customMouseView.getHeight();
        }
        int minY = -Math.min(MouseVisibilityConfig.scaleOffset.y, streamOffsetY);
        int maxY = (int) Math.min(-MouseVisibilityConfig.scaleOffset.y + streamHeight * MouseVisibilityConfig.scale, streamHeight + streamOffsetY - bottomOffsetY - curY - mouseOffsetY);
        if (mouseY >= maxY) return true;
        return mouseY < minY;
    }

    /**
     * 鼠标到达边缘时开始滚动画面，离开边缘时停止
     */
    public final void updateEdgeScroll() {
        // Horizontal wins when both edges are reached, and the direction is kept until scrolling
        // stops; a call while already scrolling changes nothing.
        boolean horizontal = isHorizontalEdgeReached();
        boolean vertical = isVerticalEdgeReached();
        if (!horizontal && !vertical) {
            edgeScrolling = false;
            removeCallbacks(edgeScrollRunnable);
            return;
        }
        if (edgeScrolling) return;
        scrollHorizontal = horizontal;
        edgeScrolling = true;
        // Step and delay are chosen from the display's refresh rate each time scrolling starts.
        updateScrollDelays();
        postDelayed(edgeScrollRunnable, frameDelay);
    }

    /**
     * Static, so every instance shares the values last chosen by updateScrollDelays.
     */
    public static int frameDelay = 5;
    public static int edgeStep = 15;

    /**
     * 滚动频率是根据屏幕刷新率来取决的
     *
     */
    public final void updateScrollDelays() {
        // Below 61 Hz the values are 15 ms and 30 px, below 121 Hz 5 ms and 15 px, and below 145
        // Hz 2 ms and 10 px; at 145 Hz or more the previous values are kept.
        DisplayManager dm = getContext().getSystemService(DisplayManager.class);
        float refreshRate = dm.getDisplay(Display.DEFAULT_DISPLAY).getRefreshRate();
        if (refreshRate < 61) {
            frameDelay = 15;
            edgeStep = 30;
        } else if (refreshRate < 121) {
            frameDelay = 5;
            edgeStep = 15;
        } else if (refreshRate < 145) {
            frameDelay = 2;
            edgeStep = 10;
        }
        Logger.infoArgs(logTag2, "refreshRate", refreshRate, this);
    }

    /**
     * fromCurXY false clamps x/y into mouseX/mouseY. fromCurXY true with the system cursor shown
     * stores them unclamped. Otherwise the existing mouseX/mouseY are used and x/y are ignored.
     * getAbsoluteXY then clamps again and converts the point sent with the button event.
     */
    public void sendMouseClick(boolean fromCurXY, int x, int y, byte mouseButton, boolean isPress) {
        if (keysOpaque) return;
        if (!fromCurXY) {
            this.clampMousePosition(x, y);
        }
        //显示系统鼠标时，直接使用传入的坐标
        if (fromCurXY && MouseVisibilityConfig.showSysMouse) {
            this.mouseX = x;
            this.mouseY = y;
        }
        Logger.infoTagIfVerbose(logTag2, "clickMouse getAbsoluteXY 调用前 mMouseX=" + mouseX + " mMouseY=" + mouseY);
        Point point = getAbsoluteXY(mouseX, mouseY);
        // For buttons 1 and 2 in touch mode, the drawn cursor is moved to the current position
        // before the click is sent.
        if (AppConfig.touchMode && (mouseButton == 1 || mouseButton == 2)) {
            if (showMouseImage && mouseImage != null) {
                this.setMousePoint(false);
            }
        }
        Logger.infoTagIfVerbose(logTag2, "clickMouse getAbsoluteXY 调用后 isShowMouseImage=" + showMouseImage + " mouseButton=" + mouseButton + "  down=" + isPress + "  p.x=" + point.x + "  p.y=" + point.y + "  mMouseX=" + mouseX + "  mMouseY=" + mouseY);
        // 如果按下，则发送按下事件，否则发送抬起事件
        boolean showCursor = !showMouseImage;
        // The remote is asked to show its own cursor only when the drawn image is not in use.
        if (isPress) {
            ConnectJniUtil.sendMouseButtonDown(useUnifyMouse, showCursor, point.x, point.y, mouseButton);
        } else {
            ConnectJniUtil.sendMouseButtonUp(useUnifyMouse, showCursor, point.x, point.y, mouseButton);
        }

    }

    /**
     * 连接开始时初始化鼠标位置（移动端不处理）
     */
    public void startConnect() {
        // Only desktop targets get an initial cursor. A zero stream width falls back to 1920x1080
        // first, so the conversions below never divide by zero.
        if (AppConfig.platform != PlatformType.ANDROID && AppConfig.platform != PlatformType.IOS) {
            if (streamWidth == 0) {
                streamWidth = 1920;
                streamHeight = 1080;
            }
            Logger.info(logTag2, " -----   connectStart  ------");
            int x = 0, y = 0;
            // With the cursor hidden, the delta passed is half the stream size, so a cursor that
            // adds deltas also lands at the centre when it starts from zero.
            if (AppConfig.hideMouse) {
                x = streamWidth / 2;
                y = streamHeight / 2;
            }
            // centerX and centerY stay zero unless zoom is enabled; with zoom, centerX is half the
            // root width while centerY is half the stream height.
            if (AppConfig.centerOnStart) {
                int centerX = 0, centerY = 0;
                if (MouseVisibilityConfig.scaleEnabled) {
                    centerX = rootWidth / 2;
                    centerY = streamHeight / 2;
                }
                onMove(false, null, (float) centerX, (float) centerY, (float) centerX, (float) centerY, false);
            } else {
                //重置鼠标绝对模式 初始化一个绝对点
                onMove(false, null, streamWidth / 2.0f, streamHeight / 2.0f, x, y, false);
            }
        }
    }

    /**
     * 重置鼠标到中心
     */
    public void resetMouseToCenter() {
        // Same as the non-centred start: the centre is passed as the absolute position, and as the
        // delta only when the cursor is hidden.
        int x = 0, y = 0;
        if (AppConfig.hideMouse) {
            x = streamWidth / 2;
            y = streamHeight / 2;
        }
        onMove(false, null, streamWidth / 2.0f, streamHeight / 2.0f, x, y, false);
    }

    /**
     * 处理触摸事件
     *
     * @param event
     * @param isMouse
     * @return
     */
    public final boolean dealTouchEvent(MotionEvent event, boolean isMouse) {
        // Routing order: the gate on initialized and keysLocked, then touchListener, then iOS
        // straight to TouchHelper; elsewhere handleTouchAction, gamepad, MouseEventHandler and
        // finally TouchHelper. handleTouchAction returns true on Android and whenever
        // motionTouchEnabled is set, so the later steps run only on other platforms with that flag
        // off.
        LogThrottle.logThrottled(logTag2, "dealTouchEvent isMouse" + isMouse + " isDealEvent " + initialized, 1000);
        // 未初始化完成或已锁定时，触控没有作用
        if (!initialized || keysLocked) return false;
        // An external handler that returns true consumes the event before any other processing.
        if (touchListener != null) {
            boolean b1 = touchListener.handleTouch(event);
            if (b1) return true;
        }
        // 如果是在IOS上运行
        if (AppConfig.platform == PlatformType.IOS) {
            return touchHandler.onTouchEvent(event);
        } else {
            //处理多点触控
            if (handleTouchAction(event)) return true;
            // 处理手柄事件
            if (handleGamepadEvent(event)) return true;
            // 处理鼠标事件
            if (mouseTracker.handleMouseEvent(event)) {
                // When hideMouse is set, a real mouse hides the system cursor and shows the drawn
                // image. Otherwise it switches to the system cursor and hides the image, and on
                // the switch it also clears showMouseImage.
                if (AppConfig.hideMouse) {
                    MouseVisibilityConfig.showSysMouse = false;
                    MouseUtil.refreshCursor();
                    setShowMouseImage(true);
                } else {
                    // 未显示系统鼠标时，切换为显示系统鼠标
                    if (!MouseVisibilityConfig.showSysMouse) {
                        MouseVisibilityConfig.showSysMouse = true;
                        MouseUtil.refreshCursor();
                        setShowMouseImage(false);
                        setIsShowMouseImage(false);
                    }
                    else {
                        MouseUtil.refreshCursor();
                        setShowMouseImage(false);
                    }
                }
                return true;
            }

            // Mouse-origin events that nothing handled are still consumed, so they never reach the
            // touch path.
            if (isMouse) return true;

            // 触摸时，不显示系统鼠标
            MouseVisibilityConfig.showSysMouse = false;
            MouseUtil.refreshCursor();
            setShowMouseImage(true);
            // 清除按键状态
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                // On a new touch, each selected BaseKeyView child gets onHoldChanged before
                // TouchHelper sees the event.
                for (int a = 0; a < getChildCount(); a++) {
                    View v1 = getChildAt(a);
                    if (v1 instanceof BaseKeyView) {
                        BaseKeyView markView = ((BaseKeyView) v1);
                        if (markView.selected) {
                            markView.onHoldChanged();
                        }
                    }
                }
            }
            return touchHandler.onTouchEvent(event);
        }
    }

    /**
     * Static, so layout updates from every instance are serialised on one lock.
     */
    public static final Object layoutLock = new Object();

    /**
     * 更新移动view的layoutParams
     *
     * @param params
     */
    public final void updateStreamLayout(ViewGroup.LayoutParams params) {
        synchronized (layoutLock) {
            Logger.infoTagIfVerbose(logTag2, "--- updateRayStreamView ---");
            streamView.setLayoutParams(params);
        }
    }

    /**
     * 处理手柄事件
     *
     * @return
     */
    public final boolean handleGamepadEvent(MotionEvent event) {
        // 检查事件是否来自手柄摇杆
        if ((event.getSource() & InputDevice.SOURCE_CLASS_JOYSTICK) != 0) {
            // Entering joystick mode: the count is reported when the previous index was not 1, and
            // then index becomes the number of known controller states.
            if (GamepadHandler.index != 1 && !AppConfig.skipGamepadSync) {
                ConnectJniUtil.updateGamePad(GamepadHandler.statesByUuid.size());
            }
            AppConfig.connectGamePad = true;
            GamepadHandler.index = GamepadHandler.statesByUuid.size();
            // 添加手柄设备
            if (GamepadHandler.addGamePad(event.getDevice())) {
                return GamepadHandler.handleMotionEvent(event, false);
            } else {
                return GamepadHandler.handleMotionEvent(event, true);
            }
        } else {
            // 更新手柄控制器状态
            if (GamepadHandler.index != 0 && !AppConfig.skipGamepadSync) {
                // Any non-joystick event ends joystick mode: the count is reported if index was
                // nonzero, then the flag and the index are cleared.
                ConnectJniUtil.updateGamePad(GamepadHandler.statesByUuid.size());
            }
            AppConfig.connectGamePad = false;
            GamepadHandler.index = 0;
        }
        return false;
    }

    /**
     * 处理触摸动作事件
     *
     * @param event 触摸事件
     * @return 是否处理了事件
     */
    public final boolean handleTouchAction(MotionEvent event) {
        // 非Android平台需要开启触摸事件转发
        if (AppConfig.platform != PlatformType.ANDROID) {
            // Off Android, raw touch forwarding is optional; returning false lets dealTouchEvent
            // try gamepad, mouse and TouchHelper.
            if (!AppConfig.motionTouchEnabled) return false;
        }

        final boolean isWindows = AppConfig.platform == PlatformType.WIN;

        // getActionIndex names the pointer that went down or up; for other actions it is 0.
        int index = event.getActionIndex(); // 获取动作索引
        int pointerId = event.getPointerId(index); // 获取触摸点ID
        // On Windows the whole event goes to native code with the action pointer's converted
        // coordinates, and the switch below then only stores hover points and sends scrolls.
        int actionIndex = (int) event.getActionMasked(); // 获取动作掩码后的动作

        // 如果是Windows平台
        if (isWindows) {
            // 处理Windows触摸事件
            ConnectJniUtil.handleTouchEvent(event, toVideoX(event.getX(index)), toVideoY(event.getY(index)), this);
        }

        // 初始化触摸坐标变量
        int localX, localY;


        switch (actionIndex) {
            case MotionEvent.ACTION_POINTER_DOWN:
            case MotionEvent.ACTION_POINTER_UP:
                // 手机端
                if (!isWindows) {
                    // 获取当前触摸点的坐标，并根据视频分辨率与流分辨率的比例进行缩放
                    localX = (int) Math.round(toStreamX(event.getX(index))
                            * ((double) originX / streamWidth));
                    localY = (int) Math.round(toStreamY(event.getY(index))
                            * ((double) originY / streamHeight));
                    // Pointer down and up send only the pointer that changed, converted with the
                    // same formula as toVideoX/toVideoY.
                    ConnectJniUtil.sendTouchEvent(event.getActionMasked(), pointerId, localX, localY);
                }

                break;

            // A one-pointer move sends that pointer; with more pointers only indexes 0 and 1 are
            // sent, one event each, with the same action code.
            case MotionEvent.ACTION_MOVE:
                // 对于手机端
                if (!isWindows) {
                    // 只有一个触摸点
                    if (event.getPointerCount() == 1) {
                        localX = (int) Math.round(toStreamX(event.getX(index))
                                * ((double) originX / streamWidth));
                        localY = (int) Math.round(toStreamY(event.getY(index))
                                * ((double) originY / streamHeight));
                        ConnectJniUtil.sendTouchEvent(event.getActionMasked(), pointerId, localX, localY);
                    } else {
                        // 获取前两个触摸点的 ID
                        int firstPointId = event.getPointerId(0);
                        int secondPointId = event.getPointerId(1);

                        if (firstPointId != -1) {
                            // 第一个触摸点
                            localX = (int) Math.round(toStreamX(event.getX(0))
                                    * ((double) originX / streamWidth));
                            localY = (int) Math.round(toStreamY(event.getY(0))
                                    * ((double) originY / streamHeight));
                            ConnectJniUtil.sendTouchEvent(event.getActionMasked(), firstPointId, localX, localY);
                        }

                        if (secondPointId != -1) {
                            // 第二个触摸点
                            localX = (int) Math.round(toStreamX(event.getX(1))
                                    * ((double) originX / streamWidth));
                            localY = (int) Math.round(toStreamY(event.getY(1))
                                    * ((double) originY / streamHeight));

                            ConnectJniUtil.sendTouchEvent(event.getActionMasked(), secondPointId, localX, localY);
                        }
                    }
                }
                break;
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:

                // 对于手机端
                if (!isWindows) {
                    // Down, up and cancel use getX()/getY(), which read the first pointer.
                    localX = (int) Math.round(toStreamX(event.getX())
                            * ((double) originX / streamWidth));
                    localY = (int) Math.round(toStreamY(event.getY())
                            * ((double) originY / streamHeight));
                    ConnectJniUtil.sendTouchEvent(event.getActionMasked(), pointerId, localX, localY);
                }

                break;

            case MotionEvent.ACTION_HOVER_MOVE:
                // Stored in video resolution for the ACTION_SCROLL case below.
                hoverX = (int) Math.round(toStreamX(event.getX(index)) * ((double) originX / streamWidth));
                hoverY = (int) Math.round(toStreamY(event.getY(index)) * ((double) originY / streamHeight));
                break;

            case MotionEvent.ACTION_SCROLL:
                // 获取垂直方向的滚动值
                float value = event.getAxisValue(MotionEvent.AXIS_VSCROLL);

                // Only the sign of the vertical axis is used, and a zero value counts as -1.
                if (isWindows) {
                    // 发送鼠标滚轮事件
                    ConnectJniUtil.sendMouseWheel((byte) (value > 0 ? 1 : -1));
                } else {
                    ConnectJniUtil.sendMobileScroll((int) hoverX, (int) hoverY, value > 0 ? 1 : -1);
                }
                break;
        }

        // 返回是否处理了事件
        return true;
    }

    /**
     * 释放位图
     */
    public void recycleMouseBitmap() {
        // 如果位图不为空且未被回收，则回收位图
        if (mouseBitmap != null && !mouseBitmap.isRecycled()) {
            mouseBitmap.recycle();
            // Nulled after recycling, so later checks do not pick up a recycled bitmap.
            mouseBitmap = null;
        }
    }

    /**
     * Writes the clamped point to mouseX/mouseY instead of returning it. Without zoom the range is
     * 0..stream size, so for a 1920 width 2000 becomes 1920 and -5 becomes 0. With zoom the limits
     * come from scaleOffset and streamOffset as in isHorizontalEdgeReached, and maxY also
     * subtracts bottomOffsetY.
     */
    public final void clampMousePosition(int x, int y) {
        int streamWidth = this.streamWidth;
        int streamHeight = this.streamHeight;
        if (MouseVisibilityConfig.scaleEnabled) {
            int minX = -Math.min(MouseVisibilityConfig.scaleOffset.x, streamOffsetX);
            int maxX = (int) Math.min(-MouseVisibilityConfig.scaleOffset.x + streamWidth * MouseVisibilityConfig.scale, streamWidth + streamOffsetX);
            Logger.infoArgsIfVerbose(logTag2, "calBoundSize  minX=", minX, "maxX=", maxX, "x=", x, "y=", y, "mStreamWidth=", this.streamWidth, "mStreamHeight=", this.streamHeight);
            if (x > maxX) {
                x = maxX;
            } else if (x < minX) {
                x = minX;
            }
            int minY = -Math.min(MouseVisibilityConfig.scaleOffset.y, streamOffsetY);
            int maxY = (int) Math.min(-MouseVisibilityConfig.scaleOffset.y + streamHeight * MouseVisibilityConfig.scale, streamHeight + streamOffsetY - bottomOffsetY);
            Logger.infoArgsIfVerbose(logTag2, "calBoundSize  minY=", minY, "maxY=", maxY, "doubleScaleViewScaleOffset.y=", MouseVisibilityConfig.scaleOffset.y, "mStreamOffsetY=", streamOffsetY);
            if (y > maxY) {
                y = maxY;
            } else if (y < minY) {
                y = minY;
            }
        } else {
            if (x > streamWidth) {
                x = streamWidth;
            } else if (x <= 0) {
                x = 0;
            }
            if (y > streamHeight) {
                y = streamHeight;
            } else if (y <= 0) {
                y = 0;
            }
        }

        mouseX = x;
        mouseY = y;
    }

    /**
     * Clamps the point into mouseX/mouseY and undoes zoom as (pos + scaleOffset) / scale. It then
     * scales to the output range: 0..65535 with the drawn image, 0..32767 without it, or video
     * pixels when useUnifyMouse is off. For example, scale 2, scaleOffset.x 960 and mouseX 480
     * give 720, which over a 1920 width becomes 24576 or 12288.
     */
    public Point getAbsoluteXY(int x, int y) {
        int recordStreamWidth = streamWidth;
        int recordStreamHeight = streamHeight;
        this.clampMousePosition(x, y);
        int x1 = mouseX;
        int y1 = mouseY;
        //缩放时换算回未缩放的画面坐标
        if (MouseVisibilityConfig.scaleEnabled) {
            x1 = (int) ((x1 + MouseVisibilityConfig.scaleOffset.x) / MouseVisibilityConfig.scale);
            y1 = (int) ((y1 + MouseVisibilityConfig.scaleOffset.y) / MouseVisibilityConfig.scale);
        }
        int deltaX, deltaY;
        if (useUnifyMouse) {//归一化坐标
            Logger.infoArgsIfVerbose(logTag2, "getAbsoluteXY  x=" + x + "  y=" + y + " ---  x1=" + x1 + "  y1=" + y1 + " scale=" + MouseVisibilityConfig.scale, "getAbsoluteXY  doubleScaleViewScaleOffset x=" + MouseVisibilityConfig.scaleOffset.x + "  y=" + MouseVisibilityConfig.scaleOffset.y, "getAbsoluteXY  streamWidth=" + recordStreamWidth + "  streamHeight=" + recordStreamHeight, " isShowMouseImage=" + showMouseImage);
            double clampedX, clampedY;

            // 如果显示自定义鼠标，就使用 65535 的范围
            if (showMouseImage) {
                clampedX = x1 * (65535.0 / recordStreamWidth);
                clampedY = y1 * (65535.0 / recordStreamHeight);
            }
            else {
                clampedX = x1 * (32767.0 / recordStreamWidth);
                clampedY = y1 * (32767.0 / recordStreamHeight);
            }

            deltaX = (int) Math.round(clampedX);
            deltaY = (int) Math.round(clampedY);
        } else {
            deltaX = (int) Math.round(x1 * ((double) originX / recordStreamWidth));
            deltaY = (int) Math.round(y1 * ((double) originY / recordStreamHeight));
        }

        Logger.infoArgsIfVerbose(logTag2, "getAbsoluteXY  vedioWidth=" + originX + "  vedieHeight=" + originY + "  mStreamWidth=" + streamWidth + "  mStreamHeight=" + streamHeight, "getAbsoluteXY  x=" + x + "  y=" + y + "  deltaX=" + deltaX + "  deltaY=" + deltaY);
        return new Point(deltaX, deltaY);
    }

    public boolean getIsShowMouseImage() {
        return showMouseImage;
    }

    /**
     * Backing pixels of bitmapHack.
     */
    public int[] dummyPixels;
    /**
     * One-pixel bitmap built from dummyPixels, used as the pointer icon when showMouseImageBitmap
     * is told not to show an icon.
     */
    public Bitmap bitmapHack = Bitmap.createBitmap(dummyPixels = new int[]{0, 0, 0, 0}, 0, 1, 1, 1, Bitmap.Config.ARGB_8888);
    /**
     * Whether the drawn image may be visible at all; setShowMouseImage requires it, and forces it
     * to true while the gamepad steers the cursor.
     */
    public boolean showIcon = true;

    /**
     * 如果显示图片，就根据新位置更新和显示
     *
     * @param bitmap
     * @param offsetX
     * @param offsetY
     * @param isShow
     * @param isShowIcon
     * @param isRecycleBitmap 是否回收上一个bitmap
     */
    public void showMouseImageBitmap(Bitmap bitmap, int offsetX, int offsetY, boolean isShow, boolean isShowIcon, boolean isRecycleBitmap) {
        // Stores visibility, hotspot and scale, and repositions the image. It then picks what to
        // display: the given bitmap (scaled when mouseScale > 1), the default icon, or nothing.
        // Finally it sets the system pointer icon when the system cursor is shown.
        if (AppConfig.platform == PlatformType.IOS)
            return;

        if (keysOpaque) return;
        if (keysLocked) return;
        Logger.infoTagIfVerbose(logTag2, "showMouseImage isShow=" + isShow + "  bitmap is null : " + (bitmap == null));
        this.showIcon = isShowIcon;
        // The field keeps the caller's request; only the local isShow is overridden by config
        // below, except for gamepad cursor control, which forces both.
        showMouseImage = isShow;
        mouseOffsetX = offsetX;
        mouseOffsetY = offsetY;
        mouseImageScale = AppConfig.mouseScale;
        setMousePoint(false);
        if (!AppConfig.showMouseImage && !AppConfig.keepMouseImage) {
            isShow = false;
        }

        //使用手柄控制鼠标时，必须显示鼠标图
        if (AppConfig.useGamepadControllerMouse) {
            showMouseImage = true;
            isShow = true;
        }

        if (bitmap != null && !bitmap.isRecycled()) {
            // The previous stored bitmap is recycled only on request; mouseBitmap always keeps the
            // unscaled bitmap passed in.
            if (isRecycleBitmap && mouseBitmap != null && !mouseBitmap.isRecycled()) {
                mouseBitmap.recycle();
            }
            //根据当前缩放比例更新bitmap
            int bitmapW = bitmap.getWidth();
            float bitmapScale;
            // A scaled copy is displayed when the bitmap is wider than one pixel and mouseScale is
            // above 1; if scaling runs out of memory, the unscaled bitmap is shown.
            if (bitmapW > 1 && (bitmapScale = AppConfig.mouseScale) > 1) {
                this.mouseBitmap = bitmap;
                try {
                    bitmap = BitmapUtils.scale(bitmap, bitmapScale, false);
                } catch (OutOfMemoryError e) {
                    Logger.infoArgs(logTag2, "showMouseImage", e.getMessage());
                }
            } else {
                this.mouseBitmap = bitmap;
            }
        }
        // 如果位图为空或已被回收，或者已设置自定义鼠标
        if (bitmap == null || bitmap.isRecycled() || customMouseSet) {
            // 如果系统鼠标未显示、位图为空且没有自定义鼠标设置
            if (!MouseVisibilityConfig.showSysMouse && (bitmap == null) && !customMouseSet) {
                // Reached with the system cursor hidden, no bitmap given and no custom bitmap set:
                // the default icon is used if a gamepad mode or showMouseImage asks for a cursor,
                // otherwise the image is hidden.
                if (AppConfig.gamepadMode || AppConfig.useGamepadControllerMouse || AppConfig.showMouseImage) {
                    Logger.infoTagIfVerbose(logTag2, "mMouseImage setImageResource");
                    if (mouseImage != null) {
                        // 设置默认资源作为鼠标图片的图像
                        mouseImage.setImageResource(ResourceIds.default_mouse_icon);
                    }

                } else {
                    isShow = false;
                }
            }
        }
        // 否则，如果mouseImage不为空，则设置图片
        else if (mouseImage != null) {
            mouseImage.setImageBitmap(bitmap);
            mouseImage.setTag("showMouseImage");
        }
        setShowMouseImage(isShow);

        // Clearing the drawable when hidden drops the view's reference to the bitmap.
        if (!isShow) {
            if (mouseImage != null) {
                mouseImage.setImageDrawable(null);
            }
        }
        // 如果系统鼠标显示并且图片显示
        if (MouseVisibilityConfig.showSysMouse && isShow) {
            // 设置指针图标为位图
            if (isShowIcon) setPointerIconFromBitmap(bitmap, offsetX, offsetY);
            else {
                // With icons off, the pointer gets the one-pixel bitmapHack with hotspot 0,0.
                setPointerIconFromBitmap(bitmapHack, 0, 0);
            }
        }
        Logger.infoTagIfVerbose(logTag2, "showMouseImage end");
    }

    public Rect getCurrentMouseEdge() {
        return bounds;
    }

    public Point getCurrentMousePoint() {
        // Screen position of the image's top-left corner, using the same formula as setMousePoint:
        // mouseX 500, hotspot 10 and stream offset 100 give 590.
        int x1 = mouseX - mouseOffsetX + streamOffsetX;
        int y1 = mouseY - mouseOffsetY + streamOffsetY;
        return new Point(x1, y1);
    }

    public void setIsShowMouseImage(boolean showMouseImage) {
        this.showMouseImage = showMouseImage;
    }

    /**
     * 设置是否显示系统鼠标
     *
     * @param showMouseImage
     */
    public void setShowMouseSysImage(boolean showMouseImage) {
        this.showMouseImage = showMouseImage;
    }

    /**
     * 设置是否显示鼠标图
     *
     * @param showMouseImage
     */
    public void setShowMouseImage(boolean showMouseImage) {
        // INVISIBLE keeps the view's layout. The image is visible only with the system cursor
        // hidden, showMouseImage and showIcon true, and hideMouseImage off.
        if (mouseImage != null) {
            Logger.info(logTag2, "setShowMouseImage isShow=" + showMouseImage + " StreamConfig.isShowSysMouse=" + MouseVisibilityConfig.showSysMouse + " isShowIcon=" + showIcon + " RayConfig.isHideMouseImage=" + AppConfig.hideMouseImage + " RayConfig.isUseGamepadControllerMouse=" + AppConfig.useGamepadControllerMouse);
            //如果使用游戏手柄控制鼠标，就必须要有显示标识
            if (AppConfig.useGamepadControllerMouse) showIcon = true;
            mouseImage.setVisibility(!MouseVisibilityConfig.showSysMouse && showMouseImage && showIcon && !AppConfig.hideMouseImage ? View.VISIBLE : View.INVISIBLE);
        }
    }

    /**
     * 通过位图设置指针图标
     *
     * @param bitmap
     * @param hotspotX
     * @param hotspotY
     */
    public final void setPointerIconFromBitmap(Bitmap bitmap, int hotspotX, int hotspotY) {
        // Does nothing without a window; a null or recycled bitmap falls back to the system arrow.
        if (window != null) {
            Logger.infoTagIfVerbose(logTag2, "setIconArrow setPointerIcon bitmap是否为空:" + (bitmap == null));
            PointerIcon pointerIcon;
            if (bitmap != null && !bitmap.isRecycled()) {
                pointerIcon = PointerIcon.create(bitmap, hotspotX, hotspotY);
            } else {
                pointerIcon = PointerIcon.getSystemIcon(getContext(), PointerIcon.TYPE_ARROW);
            }
            window.getDecorView().setPointerIcon(pointerIcon);
        }
    }

    /**
     * 把鼠标图像移动到当前鼠标位置
     */
    private void setMousePoint(boolean forceSet) {
        // Moves the image so its hotspot sits on the cursor. A visible custom view takes over
        // unless forceSet is true, which onMove passes for moves coming from that view.
        if (AppConfig.platform != PlatformType.IOS) {
            // 计算鼠标的新位置
            int x1 = mouseX - mouseOffsetX + streamOffsetX;
            int y1 = mouseY - mouseOffsetY + streamOffsetY;
            Logger.infoArgsIfVerbose(logTag2, "setMousePoint  mMouseOffsetX=" + mouseOffsetX + "  mouseOffsetY=" + mouseOffsetY + "  mStreamOffsetX=" + streamOffsetX + "  mStreamOffsetY=" + streamOffsetY, ThreadDispatcher.snapshot());
            // 如果鼠标图像不为空
            if (mouseImage != null) {
                if (customMouseView == null || customMouseView.getVisibility() != View.VISIBLE || forceSet) {
                    // 设置鼠标图像的位置
                    mouseImage.setX(x1);
                    mouseImage.setY(y1);

                    // In touch mode the custom view is not moved from here.
                    if (customMouseView != null && !AppConfig.touchMode) {
                        customMouseView.setX(x1);
                        customMouseView.setY(y1);
                    }
                }
            }
        }
    }

    public void refreshMouseImage() {
        // Clearing customMouseSet first lets the stored bitmap replace a custom one; recycling is
        // off because the stored bitmap is the one passed back in.
        customMouseSet = false;
        if (mouseImage == null) return;
        // 显示存储的鼠标图像
        showMouseImageBitmap(mouseBitmap, mouseOffsetX, mouseOffsetY, showMouseImage, showIcon, false);
    }

    //将位图设置为自定义位图
    public void setCustomMouseBitmap(Bitmap bitmap) {
        Logger.info(logTag2, "========== setCustomMouseBitmap =====");
        // While this is set, showMouseImageBitmap leaves the image alone until refreshMouseImage
        // clears the flag.
        this.customMouseSet = true;
        if (mouseImage != null) {
            mouseImage.setImageBitmap(bitmap);
        }
    }

    //已设置自定义位图时，不再替换鼠标图
    public boolean customMouseSet = false;

    /**
     * 初始化自定义鼠标控件和鼠标图像
     */
    public void initMouseView() {
        // Creates the custom cursor view once by reflection, from a class name with a Context
        // constructor, and then the ImageView. Views that exist but were detached are re-added,
        // and a failure to create the custom view is only logged.
        if (keysOpaque || keysLocked) return;
        if (customMouseView == null && MouseVisibilityConfig.virtualMouseEnabled && !TextUtils.isEmpty(MouseVisibilityConfig.customMouseViewClassName)) {
            try {
                customMouseView = (BaseMouseView) ReflectUtils.newInstance(MouseVisibilityConfig.customMouseViewClassName, new Class[]{Context.class}, new Object[]{getContext()});
                customMouseView.setOnMoveListener(new BaseMouseView.OnMoveListener() {
                    @Override
                    public void onMove(float x, float y) {
                        // Positions from the custom view are converted to stream coordinates,
                        // minus half the hotspot, and passed as an absolute move with isCustomView
                        // true, so setMousePoint repositions even while the custom view is
                        // visible.
                        TouchEventView.this.onMove(false, null, x - mouseOffsetX / 2.0F - streamOffsetX, y - mouseOffsetY / 2.0F - streamOffsetY, 0.0F, 0.0F, true);
                    }
                });
                addView(customMouseView);
                Logger.info(logTag2, "========== 添加自定义鼠标控件 =====");
            } catch (Exception e) {
                Logger.error(logTag2, "========== 创建自定义View失败 =====" + e.getMessage());
            }
        } else if (customMouseView != null && customMouseView.getParent() == null) {
            addView(customMouseView);
        }
        Logger.info(logTag2, "========== initMouseView =====");
        if (mouseImage == null) {
            mouseImage = new ImageView(getContext());
            setShowMouseImage(true);
            addView(mouseImage);
        } else if (mouseImage.getParent() == null) {
            addView(mouseImage);
        }
        // Applies the current mouseScale to the stored bitmap now that the ImageView exists.
        resetMouseBitmap();
    }

    /**
     * 重设鼠标图像大小
     */
    public void resetMouseBitmap() {
        if (AppConfig.platform == PlatformType.IOS) return;
        if (keysOpaque) return;
        if (keysLocked) return;
        Logger.infoTagIfVerbose(logTag2, "resetMouseBitmap ");
        // Touch mode with mouseImageFallback skips rescaling.
        boolean noBound = AppConfig.touchMode && AppConfig.mouseImageFallback;
        // Scales a copy and leaves mouseBitmap unscaled, so repeated calls do not compound.
        // Hotspot offsets are rescaled from the old scale, so 10 at scale 1 becomes 20 at scale 2;
        // mouseImageScale must already hold the old scale for this division.
        if (mouseBitmap != null && !mouseBitmap.isRecycled() && mouseBitmap.getWidth() > 1 && AppConfig.mouseScale >= 1 && mouseImage != null && !noBound) {
            //根据当前缩放比例生成新的bitmap，不修改原图
            Bitmap scaledBitmap = BitmapUtils.scale(mouseBitmap, AppConfig.mouseScale, false);
            mouseImage.setImageDrawable(null);
            //缩放后更新鼠标图像的偏移位置
            mouseOffsetX = (int) ((mouseOffsetX / mouseImageScale) * AppConfig.mouseScale);
            mouseOffsetY = (int) ((mouseOffsetY / mouseImageScale) * AppConfig.mouseScale);
            mouseImageScale = AppConfig.mouseScale;
            mouseImage.setImageBitmap(scaledBitmap);
            setMousePoint(false);

            if (!AppConfig.showMouseImage && !AppConfig.keepMouseImage) {
                setShowMouseImage(false);
            }
        } else if (mouseBitmap == null && mouseImage != null) {

            // Without a stored bitmap, the default icon is shown.
            mouseImage.setImageResource(ResourceIds.default_mouse_icon);
        }
    }


    @Override
    public void onKeyAction(int button, boolean isPressed) {
        // Buttons 1 to 3 click at the current cursor; other values are ignored.
        switch (button) {
            case 1:
                sendMouseClick(false, mouseX, mouseY, (byte) 1, isPressed);
                break;
            case 2:
                sendMouseClick(false, mouseX, mouseY, (byte) 2, isPressed);
                break;
            case 3:
                sendMouseClick(false, mouseX, mouseY, (byte) 3, isPressed);
                break;
        }
    }


    /**
     * Sends a relative move only. Mouse events are scaled by mouseSpeed unless the drawn image is
     * shown, then normalised to 32767 over the stream size, so 10 px over 1920 gives 171. Other
     * events, unless forceSet, are normalised over the stream view's current size and multiplied
     * by mouseScale; with forceSet nothing is sent.
     */
    public void handleCursorMove(boolean forceSet, MotionEvent event, float x, float y) {
        if (keysOpaque) return;
        if ((event != null && event.getSource() == InputDevice.SOURCE_MOUSE) || (event != null && event.getSource() == InputDevice.SOURCE_MOUSE_RELATIVE) || (event != null && event.getPointerCount() >= 1 && event.getToolType(0) == MotionEvent.TOOL_TYPE_MOUSE)) {
            float dx = x;
            float dy = y;
            if (!showMouseImage) {
                dx = x * AppConfig.mouseSpeed;
                dy = y * AppConfig.mouseSpeed;
            }
            int deltaX = (int) Math.round(dx * (32767.0 / streamWidth));
            int deltaY = (int) Math.round(dy * (32767.0 / streamHeight));
            ConnectJniUtil.sendNormalizedMouseMove(true, 0, 0, deltaX, deltaY);
        } else {
            if (!forceSet) {
                // 按 streamView 的大小归一化
                int deltaX = (int) Math.round(x * (32767.0 / streamView.getWidth()));
                int deltaY = (int) Math.round(y * (32767.0 / streamView.getHeight()));
                float mouseSpeed = AppConfig.mouseScale;
                ConnectJniUtil.sendNormalizedMouseMove(true, 0, 0, (int) (mouseSpeed * deltaX), (int) (mouseSpeed * deltaY));
                Logger.infoTagIfVerbose(logTag2, "on3DCursorMove deltaX=" + deltaX + "  deltaY=" + deltaY);
            }
        }
    }

    /**
     * 移动操作
     */
    public void onMove(boolean forceSet, MotionEvent event, float xa, float ya, float dx, float dy, boolean isCustomView) {
        // Updates mouseX/mouseY, runs edge scrolling, moves the image and sends the move. forceSet
        // takes deltas when the system cursor is hidden and the position when it is shown;
        // otherwise the position is used when the drawn image is shown and deltas when not.
        if (keysOpaque) return;
        // 更新鼠标位置
        Logger.infoTagIfVerbose(logTag2, "onMove   SdkConfig.isShowSysMouse=" + MouseVisibilityConfig.showSysMouse + "  isMouse=" + forceSet + " isShowMouseImage=" + showMouseImage);
        if (forceSet) {
            if (!MouseVisibilityConfig.showSysMouse) {
                //直接相对位置 加
                mouseX += (int) dx;
                mouseY += (int) dy;
            } else {
                mouseX = (int) xa;
                mouseY = (int) ya;
            }
        } else {
            // 直接设置为绝对位置
            if (showMouseImage) {
                mouseX = (int) xa;
                mouseY = (int) ya;
            } else {
                mouseX += (int) dx;
                mouseY += (int) dy;
            }
        }
        Logger.infoTagIfVerbose(logTag2, "onMove  mMouseX=" + mouseX + "  mMouseY=" + mouseY + "  x=" + xa + "  y=" + ya + "  dx=" + dx + " dy=" + dy);
        // 判断是否启用边缘滚动
        if (isCustomMouseActive()) {
            // The custom cursor and the normal cursor have separate edge-scroll switches; when the
            // switch is off, setSurfaceEdge(0) shifts a zoomed surface just enough to keep the
            // cursor on screen.
            if (AppConfig.customEdgeScroll) {
                updateEdgeScroll();
            } else {
                setSurfaceEdge(0);
            }
        } else {
            if (AppConfig.edgeScroll) {
                updateEdgeScroll();
            } else {
                setSurfaceEdge(0);
            }
        }

        // 获取绝对位置点
        Point p = getAbsoluteXY(mouseX, mouseY);

        float dx1, dy1;
        // 如果鼠标图像不为空
        if (mouseImage != null) {
            // getAbsoluteXY above has already clamped mouseX/mouseY, so the image is placed at the
            // clamped position.
            setMousePoint(isCustomView);
        }
        Logger.infoTagIfVerbose(logTag2, "onMove   p.x=" + p.x + "  p.y=" + p.y);
        // Mouse-source events send the delta multiplied by mouseSpeed, or unscaled when the drawn
        // image is shown. Other non-forced moves, including calls with no event, multiply by
        // mouseScale. Forced moves from non-mouse sources send nothing.
        if ((event != null && event.getSource() == InputDevice.SOURCE_MOUSE) || (event != null && event.getSource() == InputDevice.SOURCE_MOUSE_RELATIVE) || (event != null && event.getPointerCount() >= 1 && event.getToolType(0) == MotionEvent.TOOL_TYPE_MOUSE)) {
            dx1 = dx * AppConfig.mouseSpeed;
            dy1 = dy * AppConfig.mouseSpeed;
            if (showMouseImage) {
                dx1 = dx;
                dy1 = dy;
            }
            int deltaX, deltaY;
            if (useUnifyMouse) {
                deltaX = (int) Math.round(dx1 * (32767.0 / streamWidth));
                deltaY = (int) Math.round(dy1 * (32767.0 / streamHeight));
                Logger.infoTagIfVerbose(logTag2, "onMove   p.x=" + p.x + "  p.y=" + p.y + " deltaX=" + deltaX + "  deltaY=" + deltaY);
            } else {
                Logger.infoTagIfVerbose(logTag2, "onMove   vedioWidth=" + originX + "  mStreamWidth=" + streamWidth);
                Logger.infoTagIfVerbose(logTag2, "onMove   vedieHeight=" + originY + "  mStreamHeight=" + streamHeight);
                deltaX = (int) Math.round(dx1 * ((double) originX / streamWidth));
                deltaY = (int) Math.round(dy1 * ((double) originY / streamHeight));
            }
            // 如果是归一化坐标
            if (useUnifyMouse) {
                ConnectJniUtil.sendNormalizedMouseMove(!showMouseImage, p.x, p.y, deltaX, deltaY);
            } else {
                ConnectJniUtil.sendMouseMove(!showMouseImage, p.x, p.y, deltaX, deltaY);
            }
        } else if (!forceSet) {
            int deltaX, deltaY;
            // 如果是统一鼠标坐标
            if (useUnifyMouse) {
                // 计算增量值
                deltaX = (int) Math.round(dx * (32767.0 / streamWidth));
                deltaY = (int) Math.round(dy * (32767.0 / streamHeight));
                Logger.infoTagIfVerbose(logTag2, "归一化 onMove   p.x=" + p.x + "  p.y=" + p.y + " deltaX=" + deltaX + "  deltaY=" + deltaY);

                // 发送归一化的鼠标移动事件
                float cursorScale = AppConfig.mouseScale;
                ConnectJniUtil.sendNormalizedMouseMove(!showMouseImage, p.x, p.y,
                        (int) (cursorScale * deltaX), (int) (cursorScale * deltaY));
            } else {
                deltaX = (int) Math.round(dx * ((double) originX / streamWidth));
                deltaY = (int) Math.round(dy * ((double) originY / streamHeight));
                Logger.infoTagIfVerbose(logTag2, "onMove   p.x=" + p.x + "  p.y=" + p.y + " deltaX=" + deltaX + "  deltaY=" + deltaY);
                // 发送鼠标移动事件
                float cursorScale = AppConfig.mouseScale;
                ConnectJniUtil.sendMouseMove(!showMouseImage, p.x, p.y, deltaX * cursorScale, cursorScale * deltaY);
            }
            Logger.infoTagIfVerbose(logTag2, "onMove  end --- ");
        }
    }

    /**
     * 处理远程鼠标移动事件
     *
     * @param deviceId
     * @param x
     * @param y
     */
    public void onRemoteMouseMove(int deviceId, int x, int y) {
        // Only the configured device is followed. Incoming 0..65535 values are mapped onto the
        // zoomed stream and shifted by scaleOffset, so x 32767 with width 1920, scale 1 and offset
        // 0 gives 959.
        if (deviceId != MouseVisibilityConfig.mouseDeviceId) return;
        this.mouseX = (int) (streamWidth * x / 65535f * MouseVisibilityConfig.scale) - MouseVisibilityConfig.scaleOffset.x;
        this.mouseY = (int) (streamHeight * y / 65535f * MouseVisibilityConfig.scale) - MouseVisibilityConfig.scaleOffset.y;
        //setX setY要在主线程操作
        this.post(() -> {
            setSurfaceEdge(0);
            setMousePoint(false);
        });
    }

    // 只修改Surface的左边距
    private void setSurfaceLeftMargin(int leftMargin) {
        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) streamView.getLayoutParams();
        applySurfaceMargins(leftMargin, params.topMargin);
    }

    // 只修改Surface的上边距
    private void setSurfaceTopMargin(int topMargin) {
        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) streamView.getLayoutParams();
        applySurfaceMargins(params.leftMargin, topMargin);
    }

    /**
     * 根据鼠标位置移动Surface，使光标保持在屏幕内
     *
     * @param topU 额外的上边距偏移
     */
    private void setSurfaceEdge(int topU) {
        // curX 0 follows the cursor exactly. With the custom cursor active it is 20, which instead
        // moves the margins in fixed 20-pixel steps near the edges. topU is added to the top
        // margin first.
        if (!MouseVisibilityConfig.scaleEnabled) return;
        int curX = 0;
        if (isCustomMouseActive()) {
            curX = 20;
        }
        int left = computeLeftMargin(curX);
        int top = computeTopMargin(topU, curX);
        applySurfaceMargins(left, top);
    }

    /**
     * Returns the left margin without applying it. With a zero step, the margin moves by exactly
     * how far the cursor has left the screen: root 1920, surface 2880, margin -200, offset 0 and
     * mouseX 2000 give -280. With a step, it moves by the step instead. Results are held to
     * [rootWidth - w - curW, 0] for a wide surface, or between min(rootWidth - w - curW, centre)
     * and the centre for a narrow one; hitting a limit clears edgeScrolling.
     */
    public final int computeLeftMargin(int curX) {
        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) streamView.getLayoutParams();
        int w = streamView.getWidth();
        int lm = params.leftMargin;

        int curW = 0;
        if (isCustomMouseActive()) {
            curW = customMouseView.getWidth();
        }
        int bernoulli = curX > 0 ? 1 : 0;
        if (w > rootWidth) {
            if (mouseX + streamOffsetX < curX) {
                lm += bernoulli == 0 ? -(mouseX + streamOffsetX) : curX;
            } else if (mouseX + streamOffsetX + curW > rootWidth - curX) {
                lm -= bernoulli == 0 ? mouseX + streamOffsetX + curW - rootWidth : curX;
            }
            if (lm > 0) {
                edgeScrolling = false;
                return 0;
            }
            if (lm < (rootWidth - w - curW)) {
                edgeScrolling = false;
                return rootWidth - w - curW;
            }
            return lm;
        } else {
            if (mouseX < curX) {
                lm += curX;
            } else if (mouseX + streamOffsetX + curW > rootWidth - curX) {
                lm -= curX;
            }
            int midX = (rootWidth - w) / 2;
            int mini = Math.min(rootWidth - w - curW, midX);
            if (lm >= midX) {
                edgeScrolling = false;
                return midX;
            }
            if (lm <= mini) {
                edgeScrolling = false;
                return mini;
            }
            return lm;
        }
    }

    /**
     * Vertical counterpart of computeLeftMargin. The bottom offset is added to the custom cursor
     * height, so the reserved strip counts as off-screen. The move is computed before the
     * wide/narrow split and then clamped the same way.
     */
    public final int computeTopMargin(int topU, int curY) {
        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) streamView.getLayoutParams();
        int h = streamView.getHeight();
        int tm = params.topMargin + topU;

        int curH = 0;
        if (isCustomMouseActive()) {
            curH = customMouseView.getHeight();
        }
        //底部多余画面处理
        int resBO = bottomOffsetY;
        curH += resBO;

        int bernoulli = curY > 0 ? 1 : 0;
        if (mouseY + streamOffsetY < curY) {
            tm += bernoulli == 0 ? -(mouseY + streamOffsetY) : curY;
        } else if (mouseY + streamOffsetY + curH > rootHeight - curY) {
            tm -= bernoulli == 0 ? mouseY + streamOffsetY + curH - rootHeight : curY;
        }
        if (h > rootHeight) {
            if (tm > 0) {
                edgeScrolling = false;
                return 0;
            }
            if (tm < (rootHeight - h - curH)) {
                edgeScrolling = false;
                return rootHeight - h - curH;
            }
            return tm;
        } else {
            int midY = (rootHeight - h) / 2;
            int mini = Math.min(rootHeight - h - curH, midY);
            if (tm >= midY) {
                edgeScrolling = false;
                return midY;
            }
            if (tm <= mini) {
                edgeScrolling = false;
                return mini;
            }
            return tm;
        }
    }

    /**
     * Right and bottom gaps are derived from the current view size, and the bottom one also
     * removes bottomOffsetY. Unchanged margins return early, skipping layout and the scaleOffset
     * update; otherwise scaleOffset becomes the stream offset minus the margin, so offset 0 and
     * margin -280 give 280.
     */
    public final void applySurfaceMargins(int leftMargin, int topMargin) {
        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) streamView.getLayoutParams();
        int w = streamView.getWidth();
        int h = streamView.getHeight();
        int rM = -(w - rootWidth + leftMargin);
        int bM = -(h - rootHeight + topMargin + bottomOffsetY);
        if (params.leftMargin == leftMargin && params.topMargin == topMargin) return;
        params.leftMargin = leftMargin;
        params.topMargin = topMargin;
        bounds.left = Math.max(leftMargin, 0);
        bounds.right = Math.max(rM, 0);
        bounds.top = Math.max(topMargin, 0);
        bounds.bottom = Math.max(bM, 0);
        updateStreamLayout(params);
        MouseVisibilityConfig.scaleOffset.x = -params.leftMargin + streamOffsetX;
        MouseVisibilityConfig.scaleOffset.y = -params.topMargin + streamOffsetY;
        Logger.infoTagIfVerbose(logTag2, "setSurfaceEdge leftMargin=" + leftMargin + "  rM=" + rM + " topMargin=" + topMargin + " bM=" + bM);
    }

    /**
     * Unlike the checks in onDragMove and isHorizontalEdgeReached, this does not test the custom
     * view's visibility.
     */
    public final boolean isCustomMouseActive() {
        return MouseVisibilityConfig.customCursorEnabled && MouseVisibilityConfig.virtualMouseEnabled && customMouseView != null && MouseVisibilityConfig.customMouseFollow;
    }

    // 设置鼠标高级监听器
    public void setMouseCallbackListener(MouseEventHandler.MouseMarker marker) {
    }

    //设置触摸回调
    public void setTouchCallbackListener(TouchHelper.TouchListener listener) {
        this.touchCallback = listener;
    }

    //设置全局的Window
    public void setWindow(Window window) {
        this.window = window;
    }

    /**
     * 设置视频流的View
     *
     * @param streamView
     */
    public void setStreamView(ViewGroup streamView) {
        this.streamView = streamView;
    }


    @Override
    public void onDetachedFromWindow() {
        // Stops both self-reposting tasks so they stop running after detach.
        super.onDetachedFromWindow();
        removeCallbacks(keepAliveRunnable);
        edgeScrolling = false;
        removeCallbacks(edgeScrollRunnable);
    }


    /**
     * 设置底部偏移，并据此调整画面位置
     *
     * @param bottomOffsetY
     */
    @Override
    public void setBottomOffsetY(int bottomOffsetY) {
        // After the superclass call, a zero argument, or one not above the stored field, shifts
        // the top margin by their difference through setSurfaceEdge.
        super.setBottomOffsetY(bottomOffsetY);
        Logger.info(logTag2, "setBottomOffsetY  tmp=" + this.bottomOffsetY + " bottomOffsetY=" + bottomOffsetY);
        if (bottomOffsetY == 0 || bottomOffsetY <= this.bottomOffsetY) {
            setSurfaceEdge(this.bottomOffsetY - bottomOffsetY);
        }
    }


}
