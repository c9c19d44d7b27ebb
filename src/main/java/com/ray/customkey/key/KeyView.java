/*
 * Renders a circular on-screen key and turns touches on it into key presses, releases and mouse
 * cursor motion. setScreenKeyBean loads the bitmaps a key needs, onSizeChanged records the view
 * size, and onDraw fills the circle and then picks a content renderer by keyBoardType.
 * onTouchEvent first lets BaseKeyView handle the event. For the rest, it presses the key on down;
 * on move it feeds the middle-key scroll bar and drags the cursor through the parent
 * TouchEventView; on up or cancel it calls releaseKey. The pressed, selected, holdDown,
 * pendingHold and cancelled flags are shared by these paths, and onHoldChanged sets cancelled so
 * the rest of that touch is swallowed.
 */
package com.ray.customkey.key;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewGroup;

import com.zalbero.sdk.cn.config.AppConfig;
import com.zalbero.sdk.cn.view.event.TouchEventView;
import com.zalbero.sdk.cn.view.key.BaseKeyView;

import events.EventDispatcher;
import res.ColorIds;
import res.DrawableIds;
import model.config.KeyLayoutItem;
import utils.DisplayUtils;
import app.log.Logger;

/**
 * Key drawn as a circle whose content depends on keyBoardType; its touch state lives in public
 * fields that the draw and touch paths share.
 */
public class KeyView extends BaseKeyView {

    /**
     * Set on ACTION_DOWN and cleared at the end of releaseKey unless it returns early for a held
     * key; drawKeyCircle fills with borderColor while it is true and backgroundColor otherwise.
     */
    public boolean pressed;

    /**
     * Decoded in setScreenKeyBean only for keyCode 109 and read by drawKeyIconOrText for that
     * code.
     */
    public Bitmap selectBitmap;

    /**
     * Decoded in setScreenKeyBean only for keyCode 108 and read by drawKeyIconOrText for that
     * code.
     */
    public Bitmap startBitmap;

    /**
     * Loaded only for keyBoardType 30 keys with codes 1, 2 and 3 respectively, and drawn by
     * drawMouseIcon for the same codes.
     */
    public Bitmap mouseLeftBitmap;
    public Bitmap mouseMiddleBitmap;
    public Bitmap mouseRightBitmap;

    /**
     * One matrix reused for every bitmap draw; each icon path resets it before scaling and
     * translating.
     */
    public Matrix iconMatrix;

    /**
     * Installed on the canvas by drawMouseIcon so the stretched mouse bitmaps are drawn with
     * anti-aliasing and bitmap filtering.
     */
    public PaintFlagsDrawFilter drawFilter;

    /**
     * Created only for the type 30 code 2 key, added to the parent lazily on long press, and
     * hidden again by releaseKey.
     */
    public MouseMiddleScrollBar middleScrollBar;

    /**
     * Color of the 3 px circle outline in drawKeyCircle.
     */
    public int borderColor2;

    /**
     * Color of the second, smaller line in drawTwoLineText.
     */
    public int textColorLight;

    //本次触摸是否已被取消
    public boolean cancelled = false;

    /**
     * Last touch position, mapped to stream coordinates when needed, used by handleMouseDrag; each
     * move sends only the delta from it, so cursor motion is incremental.
     */
    public float lastScrollX;
    public float lastScrollY;

    /**
     * Parent cursor position captured when a drag begins; onHoldChanged moves the cursor back
     * here.
     */
    public int startScrollX;
    public int startScrollY;

    /**
     * Set by onSizeChanged; onDraw draws nothing while either is still zero.
     */
    public int viewWidth;
    public int viewHeight;

    /**
     * Recomputed at the start of each onDraw: radius is half the width and also the horizontal
     * centre, centerY is half the height. drawSingleLineText advances centerY per line, so it must
     * be reset every frame.
     */
    public int radius;
    public int centerY;

    public int cornerRadius;

    public KeyView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public KeyView(Context context) {
        super(context);
    }

    public KeyView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Runs BaseKeyView's paint setup first, then overrides its colors; flags holds the main text
     * color, here white.
     */
    @Override
    public void initPaints() {
        super.initPaints();
        borderColor = getContext().getColor(ColorIds.color_404040);
        backgroundColor = getContext().getColor(ColorIds.color_99091528);
        borderColor2 = Color.parseColor("#66FFFFFF");
        flags = Color.WHITE;
        textColorLight = getContext().getColor(ColorIds.color_99ffffff);
        iconMatrix = new Matrix();
        drawFilter = new PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG |
                Paint.FILTER_BITMAP_FLAG);

        cornerRadius = DisplayUtils.dpToPx(getContext(), 6);
    }

    @Override
    public void markLongPressed() {
        super.markLongPressed();
        // For the mouse middle key, a long press swaps the key for its scroll bar: the bar is
        // added to the parent once, shown, and this view is hidden until releaseKey restores it.
        if (middleScrollBar != null && keyBean.keyBoardType == 30
                && keyBean.keyCode == 2) {
            //长按中键时显示滚动条
            if (middleScrollBar.getParent() == null && getParent() != null && getParent() instanceof ViewGroup) {
                // The bar is 36 by 100 dp, left-aligned with the key and vertically centred on it;
                // e.g. a key at y 200 with height 60 and a 100 px bar gets y = 200 - (100 - 60) /
                // 2 = 180.
                int scrollBarW = DisplayUtils.dpToPx(getContext(), 36);
                int scrollBarH = DisplayUtils.dpToPx(getContext(), 100);
                ViewGroup.LayoutParams lp =
                        new ViewGroup.LayoutParams(scrollBarW, scrollBarH);
                middleScrollBar.setX(keyBean.x);
                middleScrollBar.setY(keyBean.y - (scrollBarH - keyBean.height) / 2.0F);
                ((ViewGroup) getParent()).addView(middleScrollBar, lp);
            }
            // Clearing holdDown means releaseKey, in click-to-hold mode, sends onKeyUp instead of
            // keeping the key latched.
            holdDown = false;
            middleScrollBar.setVisibility(VISIBLE);
            setVisibility(GONE);
        }
    }


    @Override
    public void onDraw(Canvas canvas) {
        // Before the first onSizeChanged, radius would be zero and every size below would
        // collapse.
        if (viewWidth == 0 || viewHeight == 0) {
            return;
        }
        radius = viewWidth / 2;
        centerY = viewHeight / 2;
        // Order matters: circle first, content on top, then BaseKeyView's drawing over both.
        drawKeyCircle(canvas);
        drawKeyContent(canvas);
        super.onDraw(canvas);
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        viewWidth = w;
        viewHeight = h;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // BaseKeyView gets the first chance at every event, and this class handles only what it
        // leaves; events are refused while visibleFlag is false.
        if (super.onTouchEvent(event)) {
            //已处理
            return true;
        }
        if (!visibleFlag) {
            return false;
        }
        // Keys with code -1 act as a plain tap target. A release within 10 px of the down point on
        // both axes dispatches event -1118717, and every event is consumed. E.g. down at (50,50)
        // and up at (58,45) gives dx 8 and dy -5, so it counts as a tap.
        if (keyBean.keyCode == -1) {
            int action = event.getAction();
            switch (action) {
                case MotionEvent.ACTION_DOWN:
                    touchDownX = event.getX();
                    touchDownY = event.getY();
                    break;
                case MotionEvent.ACTION_UP:
                    float dx = event.getX() - touchDownX;
                    float dy = event.getY() - touchDownY;
                    if (Math.abs(dx) < 10 && Math.abs(dy) < 10) {
                        //视为点击
                        EventDispatcher.sendEvent(-1118717);
                    }
                    break;
            }
            return true;
        }
        int action = event.getAction();
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                touchDownX = event.getX();
                touchDownY = event.getY();

                // A new touch clears any cancellation left by onHoldChanged and marks the key
                // pressed; press handling below runs only when a clickListener is set.
                cancelled = false;
                pressed = true;

                if (clickListener != null) {
                    //为clickKeyName，clickKeyCode 赋值
                    keyBean.clickKeyName = keyBean.showName;
                    keyBean.clickKeyCode = keyBean.keyCode;

                    // There are three press modes. Click-to-hold toggles holdDown and presses only
                    // on the tap that turns it on. Mouse keys (type 30) with long-press-to-hold
                    // toggle pendingHold the same way, never as a long press. All other keys press
                    // with the configured longPressEnabled.
                    if (clickToHoleEnabled) {
                        //单击切换按住状态，进入按住状态时发送按下
                        holdDown = !holdDown;
                        if (holdDown) {
                            onKeyPress(longPressEnabled, keyBean);
                        }
                    } else if (keyBean.keyBoardType == 30) {
                        if (longPressToHoleEnabled) {
                            pendingHold = !pendingHold;
                            if (pendingHold) {
                                onKeyPress(false, this.keyBean);
                            }
                        } else {
                            onKeyPress(false, this.keyBean);
                        }

                    } else {
                        //普通模式下
                        onKeyPress(longPressEnabled, keyBean);
                    }
                }
                invalidate();
                break;
            // ACTION_UP falls through to ACTION_CANCEL so both release the key; once onHoldChanged
            // has set cancelled, the release is skipped.
            case MotionEvent.ACTION_UP:
                if (cancelled) {
                    return true;
                }
            case MotionEvent.ACTION_CANCEL:
                if (cancelled) {
                    return true;
                }
                releaseKey();

                invalidate();
                break;
            case MotionEvent.ACTION_MOVE:
                // Moves go to the scroll bar first, then drive the cursor drag; both are skipped
                // after cancellation.
                if(cancelled)return true;
                forwardToScrollBar(event);

                handleMouseDrag(event);

                invalidate();
                break;
            //多指处理
            case MotionEvent.ACTION_POINTER_DOWN:
            case MotionEvent.ACTION_POINTER_UP:
            case 0x105://第二根手指按下
            case 0x106: //第二根手指抬起
                return false;
            default:
                // Other actions only trigger a redraw and are still consumed.
                invalidate();
                break;
        }
        return true;
    }

    /**
     * 将触摸事件转发给滚动条
     * @param event 触摸事件
     */
    public final void forwardToScrollBar(MotionEvent event) {
        // Acts only while the middle-key bar is showing: the bar is raised above its siblings and
        // gets this key's move events directly, coordinates unchanged, so dragging steers its
        // ball.
        if(middleScrollBar != null && middleScrollBar.getVisibility() == VISIBLE){
            middleScrollBar.bringToFront();
            middleScrollBar.onTouchEvent(event);
        }
    }

    /**
     * 处理鼠标的拖动移动
     * @param event 触摸事件
     */
    public final void handleMouseDrag(MotionEvent event) {
        // Only the left and right mouse keys (codes 1 and 3) drag the cursor, and only when
        // pressMoveEnabled is set.
        if (keyBean.keyCode == 1 || keyBean.keyCode == 3) {
            boolean isMovingToSendMouseMoveEvent = pressMoveEnabled;
            if (isMovingToSendMouseMoveEvent) {
                final float ex = event.getX();
                final float ey = event.getY();
                final float xMoveDelta = ex - touchDownX;
                final float yMoveDelta = ey - touchDownY;

                TouchEventView parent = (TouchEventView) getParent();
                if (parent != null) {
                    //将坐标转换到流视频View上的相对坐标
                    float mappedX = ex;
                    float mappedY = ey;
                    // When the parent shows its own mouse image, touch positions are converted to
                    // stream coordinates so deltas match the stream's scale; otherwise raw view
                    // coordinates are used.
                    if (parent.getIsShowMouseImage()) {
                        mappedX = parent.toStreamX(ex);
                        mappedY = parent.toStreamY(ey);
                    }
                    // Movement under 10 px on both axes from the down point is a dead zone, and
                    // the anchor follows the finger there. E.g. down at (100,100) and a move to
                    // (106,97) only updates lastScroll.
                    if (Math.abs(xMoveDelta) < 10 && Math.abs(yMoveDelta) < 10) {
                        //视为未移动
                        lastScrollX = mappedX;
                        lastScrollY = mappedY;
                        return;
                    }
                    // On the first real move, selected is set and the parent's cursor position is
                    // saved for onHoldChanged; resetting lastScroll here makes this first offset
                    // zero.
                    if (!selected) {
                        //刚移动
                        selected = true;
                        //记录开始移动的XY
                        startScrollX = parent.mouseX;
                        startScrollY = parent.mouseY;
                        lastScrollX = mappedX;
                        lastScrollY = mappedY;
                    }

                    float baseOffsetX = mappedX - lastScrollX;
                    float baseOffsetY = mappedY - lastScrollY;

                    //移动距离乘以鼠标速度配置
                    float offsetX = baseOffsetX * AppConfig.mouseSpeed;
                    float ofssetY = baseOffsetY * AppConfig.mouseSpeed;

                    // touchMode sends the scaled offset as a relative cursor move. Otherwise the
                    // parent gets an absolute target, its current mouseX and mouseY plus the
                    // offset, along with the offset itself.
                    if (AppConfig.touchMode) {
                        //使用相对鼠标移动
                        parent.handleCursorMove(false, event,
                                offsetX, ofssetY);
                    } else {
                        float targetX = parent.mouseX + offsetX;
                        float targetY = parent.mouseY + ofssetY;
                        parent.onMove(false, event,
                                targetX, targetY,
                                offsetX, ofssetY, false);
                    }
                    //记录移动后的XY
                    lastScrollX = mappedX;
                    lastScrollY = mappedY;
                }
            }
        }
    }

    @Override
    public void onHoldChanged() {
        // Does nothing without a parent. Otherwise it returns the cursor to where the drag started
        // and releases the key. Setting cancelled after that makes the remaining moves and the
        // final up of this touch return early until the next ACTION_DOWN.
        TouchEventView parent = (TouchEventView) getParent();
        if (parent == null) {
            return;
        }
        parent.onMove(false, null,
                startScrollX, startScrollY,
                0, 0, false);
        releaseKey();

        invalidate();
        cancelled = true;
    }


    @Override
    public void setScreenKeyBean(KeyLayoutItem keyBean) {
        // Loads only the bitmaps this key's type and code need, so each draw path reads only
        // bitmaps loaded for matching keys; the scroll bar starts hidden.
        super.setScreenKeyBean(keyBean);
        final int keyId = keyBean.keyCode;
        if (keyBean.keyBoardType == 30) {
            if (keyId == 2) {
                //添加中键的滚动条
                middleScrollBar = new MouseMiddleScrollBar(getContext());
                middleScrollBar.setVisibility(GONE);
                mouseMiddleBitmap = BitmapFactory.decodeResource(getResources(),
                        DrawableIds.edit_key_mouse_middle);
            }

            if (keyId == 1) {
                mouseLeftBitmap = BitmapFactory.decodeResource(getResources(),
                        DrawableIds.edit_key_mouse_left);
            }

            if (keyId == 3) {
                mouseRightBitmap = BitmapFactory.decodeResource(getResources(),
                        DrawableIds.edit_key_mouse_right);
            }
        }
        // Codes 109 and 108 load their bitmaps whatever the keyBoardType, but drawKeyIconOrText,
        // which draws them, is reached only for type 50.
        if (keyId == 109) {
            selectBitmap = BitmapFactory.decodeResource(getResources(),
                    DrawableIds.select_btn);
        }
        if (keyId == 108) {
            startBitmap = BitmapFactory.decodeResource(getResources(),
                    DrawableIds.start_btn);
        }
    }

    public final void drawKeyCircle(Canvas canvas) {
        // Code -1 keys draw no circle. The circle is filled, then stroked 3 px wide at radius - 3,
        // so the outline stays inside the view.
        if (keyBean.keyCode == -1) return;
        int color = pressed ? borderColor : backgroundColor;
        fillPaint.setColor(color);
        fillPaint.setStyle(Paint.Style.FILL);
        canvas.drawCircle(radius, centerY, radius - 3, fillPaint);
        fillPaint.setColor(borderColor2);
        fillPaint.setStyle(Paint.Style.STROKE);
        fillPaint.setStrokeWidth(3);
        canvas.drawCircle(radius, centerY, radius - 3, fillPaint);
    }

    public final void drawKeyIconOrText(Canvas canvas) {
        // Used for keyBoardType 50. Codes 109 and 108 draw their bitmap stretched into a centred
        // box radius wide and 5/12 of the view height tall. E.g. a 120 by 120 view gives radius 60
        // and centerY 60, so a 60 by 50 box placed at (30,35).
        iconMatrix.reset();
        float iconSize = radius;
        float iconHeight = centerY * 5 / 6f;
        if (keyBean.keyCode == 109) {
            float scaleX = iconSize / (1.0f * selectBitmap.getWidth());
            float scaleY = iconHeight / (1.0f * selectBitmap.getHeight());
            iconMatrix.postScale(scaleX, scaleY);
            iconMatrix.postTranslate(radius - iconSize / 2, centerY - iconHeight / 2);
            canvas.drawBitmap(selectBitmap, iconMatrix, strokePaint);
        } else if (keyBean.keyCode == 108) {
            float scaleX = iconSize / (1.0f * startBitmap.getWidth());
            float scaleY = iconHeight / (1.0f * startBitmap.getHeight());
            iconMatrix.postScale(scaleX, scaleY);
            iconMatrix.postTranslate(radius - iconSize / 2, centerY - iconHeight / 2);
            canvas.drawBitmap(startBitmap, iconMatrix, strokePaint);
        } else {
            // Other codes draw showName in bold: at size radius, or radius / 1.3 for names of
            // three or more characters.
            textPaint.setTypeface(Typeface.create(Typeface.DEFAULT_BOLD, Typeface.BOLD));
            if (keyBean.showName == null || TextUtils.isEmpty(keyBean.showName)) {
                textPaint.setTextSize(radius);
            } else {
                if (keyBean.showName.length() >= 3) {
                    textPaint.setTextSize(radius / 1.3f);
                } else {
                    textPaint.setTextSize(radius);
                }
            }
            textPaint.setTextAlign(Paint.Align.CENTER);
            textPaint.setStyle(Paint.Style.FILL);
            textPaint.setColor(flags);
            Paint.FontMetrics fontMetrics = textPaint.getFontMetrics();
            // FontMetrics top is negative and bottom positive, so centerY - (top + bottom) / 2
            // puts the middle of the glyph box on centerY.
            int baseline = (int) (centerY - fontMetrics.top / 2 - fontMetrics.bottom / 2);
            if (keyBean.showName != null) {
                canvas.drawText(keyBean.showName, radius, baseline, textPaint);
            }
        }
    }

    public final void drawMouseIcon(Canvas canvas) {
        // The icon box is three quarters of the radius wide and half the view high, centred on the
        // circle, and each bitmap is stretched into it. E.g. a 120 px view gives a 45 by 60 box at
        // (37.5,30). Codes other than 1, 2 and 3 draw nothing.
        iconMatrix.reset();
        canvas.setDrawFilter(drawFilter);
        float iconSize = radius * 3 / 4f;
        float iconHeight = centerY;

        switch (keyBean.keyCode) {
            case 1:
                float scaleX = iconSize / (1.0f * mouseLeftBitmap.getWidth());
                float scaleY = iconHeight / (1.0f * mouseLeftBitmap.getHeight());
                iconMatrix.postScale(scaleX, scaleY);
                iconMatrix.postTranslate(radius - iconSize / 2, centerY - iconHeight / 2);
                canvas.drawBitmap(mouseLeftBitmap, iconMatrix, strokePaint);
                break;
            case 2:
                float scaleX2 = iconSize / (1.0f * mouseMiddleBitmap.getWidth());
                float scaleY2 = iconHeight / (1.0f * mouseMiddleBitmap.getHeight());
                iconMatrix.postScale(scaleX2, scaleY2);
                iconMatrix.postTranslate(radius - iconSize / 2, centerY - iconHeight / 2);
                canvas.drawBitmap(mouseMiddleBitmap, iconMatrix, strokePaint);
                break;
            case 3:
                float scaleX3 = iconSize / (1.0f * mouseRightBitmap.getWidth());
                float scaleY3 = iconHeight / (1.0f * mouseRightBitmap.getHeight());
                iconMatrix.postScale(scaleX3, scaleY3);
                iconMatrix.postTranslate(radius - iconSize / 2, centerY - iconHeight / 2);
                canvas.drawBitmap(mouseRightBitmap, iconMatrix, strokePaint);
                break;
        }
    }

    public final void drawSingleLineText(Canvas canvas) {
        // Draws showName, or customName for type 20, in bold: at radius / 2 for three or more
        // characters and radius / 1.5 otherwise. Empty text draws nothing.
        String text = keyBean.showName;
        if (keyBean.keyBoardType == 20) {
            //类型20 单行显示自定义名称
            text = keyBean.customName;
        }

        if (!TextUtils.isEmpty(text)) {
            textPaint.setTypeface(Typeface.create(Typeface.DEFAULT_BOLD, Typeface.BOLD));
            if (text.length() >= 3) {
                textPaint.setTextSize(radius / 2f);
            } else {
                textPaint.setTextSize((int) (radius / 1.5));
            }

            textPaint.setTextAlign(Paint.Align.CENTER);
            textPaint.setStyle(Paint.Style.FILL);
            textPaint.setColor(flags);
            Paint.FontMetrics fontMetrics = textPaint.getFontMetrics();
            int baseline = (int) (centerY - fontMetrics.top / 2 - fontMetrics.bottom / 2);
            // Single line: text wider than the view minus 20 px is cut with an ellipsis.
            if (!text.contains("\n")) {
                Rect bound = new Rect();
                textPaint.getTextBounds(text, 0, text.length(), bound);
                if (bound.width() > getWidth() - 20) {
                    text = TextUtils.ellipsize(text, textPaint, getWidth() - 20, TextUtils.TruncateAt.END).toString();
                }
                canvas.drawText(text, radius, baseline, textPaint);
            } else {
                // Each line is drawn at the current centerY, which then grows by the line height.
                // Whichever line the text ends with is drawn smaller, at radius / 2.5. centerY
                // stays shifted until the next onDraw recomputes it.
                String[] lines = text.split("\n");
                for (String line : lines) {
                    if (text.endsWith(line)) {
                        //处理多行文字中最后一行
                        textPaint.setTextSize((int) (radius / 2.5));
                        canvas.drawText(line, radius, centerY,
                                textPaint);
                    } else {
                        //多行文字的其余行
                        canvas.drawText(line, radius, centerY, textPaint);
                    }
                    centerY += (int) (textPaint.descent() - textPaint.ascent());
                }
            }
        }
    }

    public final void drawKeyContent(Canvas canvas) {
        // By keyBoardType: 30 draws the mouse icon, 50 the icon or text, and 20 a single line. Any
        // other type uses two lines only when customName is non-empty.
        if (keyBean.keyBoardType == 30) {
            //鼠标按键
            drawMouseIcon(canvas);
        } else if (keyBean.keyBoardType == 50) {
            drawKeyIconOrText(canvas);
        } else if (keyBean.keyBoardType == 20) {
            drawSingleLineText(canvas);
        } else {
            if (TextUtils.isEmpty(keyBean.customName)) {
                //无自定义文字，以单行文字绘制
                drawSingleLineText(canvas);
            } else {
                //有自定义文字，以双行文字绘制
                drawTwoLineText(canvas);
            }
        }
    }

    public final void drawTwoLineText(Canvas canvas) {
        // Only logs when customName is empty or radius is still zero. Otherwise line one is
        // customName, drawn so its bounds sit just above centerY. Line two is showName, or
        // getKeyNamesString() for type 20, 3 dp smaller in the light color below centerY.
        if (TextUtils.isEmpty(keyBean.customName) || radius == 0) {
            Logger.info("KeyView", "drawTwoLineText " + (radius == 0));
        } else {
            //第一行文字 绘制自定义名称
            textPaint.setTypeface(Typeface.create(Typeface.DEFAULT_BOLD, Typeface.BOLD));
            textPaint.setTextAlign(Paint.Align.CENTER);
            textPaint.setStyle(Paint.Style.FILL);
            float maxTextSize = (float) (radius / 1.5);
            if (keyBean.customName.length() >= 3) {
                maxTextSize = radius / 2f;
            }
            Rect mHBounds = new Rect();

            String customName = keyBean.customName;
            textPaint.setTextSize(maxTextSize);
            textPaint.getTextBounds(customName, 0, customName.length(), mHBounds);

            // Margin is twice the average glyph width plus 5 px; e.g. a 4-character name 80 px
            // wide gives 80 / 4 * 2 + 5 = 45, so in a 120 px view names over 75 px are ellipsized.
            int dp5 = (mHBounds.width() / customName.length()) * 2 + 5;
            if (mHBounds.width() > getWidth() - dp5) {
                customName = TextUtils.ellipsize(customName, textPaint, getWidth() - dp5, TextUtils.TruncateAt.END).toString();
            }
            textPaint.setColor(flags);
            canvas.drawText(customName, (float) (radius), centerY - mHBounds.height() / 2f,
                    textPaint);

            //第二行文字显示名称
            String showName = keyBean.showName;
            if (keyBean.keyBoardType == 20) {
                showName = keyBean.getKeyNamesString();
            }

            mHBounds = new Rect();
            textPaint.setTextSize(maxTextSize - DisplayUtils.dpToPx(getContext(), 3));

            textPaint.getTextBounds(showName, 0, showName.length(), mHBounds);
            if (mHBounds.width() > getWidth() - 20) {
                showName = TextUtils.ellipsize(showName, textPaint, getWidth() - 20, TextUtils.TruncateAt.END).toString();
            }

            textPaint.setColor(textColorLight);

            Paint.FontMetrics fontMetrics = textPaint.getFontMetrics();
            // The second baseline sits half that line's font height plus 10 px below centerY.
            float cy = centerY + (fontMetrics.bottom - fontMetrics.top) / 2f + 10;
            canvas.drawText(showName, (float) (radius), cy, textPaint);
        }
    }

    /**
     * 松开按键的处理
     */
    public final void releaseKey() {
        //隐藏滚动条
        if (middleScrollBar != null) {
            // Brings this key back in place of the middle-key scroll bar if the bar is showing.
            if (middleScrollBar.getVisibility() != GONE) {
                middleScrollBar.setVisibility(GONE);
                setVisibility(VISIBLE);
            }
        }
        touchDownX = 0;
        touchDownY = 0;
        if (clickListener != null) {
            keyBean.clickKeyName = keyBean.showName;
            keyBean.clickKeyCode = keyBean.keyCode;
            // In click-to-hold mode a held key stays down: handler messages with what 2 are
            // removed, a code 2 key also sends a click, and pressed and selected stay set.
            // Otherwise onKeyUp is sent.
            if (clickToHoleEnabled) {
                if (holdDown) {
                    //hold状态，不发送keyUp事件
                    handler.removeMessages(2);
                    if (keyBean.keyCode == 2) {
                        sendKeyClick(true, keyBean);
                    }
                    return;
                } else {
                    onKeyUp(true);
                }
            } else {
                // Without click-to-hold, non-mouse keys send onKeyUp with longPressEnabled. Mouse
                // keys skip the key-up while pendingHold is set, so the tap that toggles it off is
                // what releases them.
                if (keyBean.keyBoardType != 30) {
                    onKeyUp(longPressEnabled);
                } else {
                    if (pendingHold) {
                        //hold状态
                        //不发 keyUp事件 直接 返回
                        return;
                    } else {
                        //非Hold状态 发送 KeyUp
                        onKeyUp(true);
                    }
                }
            }
        }
        // Reached only when the key was actually released or there is no clickListener.
        pressed = false;
        selected = false;
    }

}
