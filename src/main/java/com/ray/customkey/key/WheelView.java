/*
 * Draws a round direction pad. It turns a touch into one of eight 45-degree sectors and sends
 * press and release events for one straight direction, or for two keys on a diagonal, as W/A/S/D
 * or arrow-key codes. onTouchEvent stores the touch point and invalidates the view; on lift it
 * clears the point and releases the held keys. The other key events come from the draw pass. There
 * drawWheel lays out the disc and labels, and drawTouchFeedback turns the point into an angle and
 * a sector. updateSelection compares that sector with the held keys in primaryKeyIndex and
 * secondaryKeyIndex, and drawIndicator paints the arrow and glow. In movable or clickable state
 * only static labels are drawn.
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
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.SweepGradient;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.MotionEvent;

import com.zalbero.sdk.cn.view.key.BaseKeyView;
import common.DimenRes;
import model.config.KeyLayoutItem;
import resources.DrawableIds;
import app.vibration.KeyCodes;

public class WheelView extends BaseKeyView {
    /**
     * The four direction arrays share one index order: 0 up, 1 left, 2 down, 3 right. letterKeys
     * and arrowSymbols give the label, and letterKeyCodes and arrowKeyCodes give the code sent for
     * the same index.
     */
    public final String[] letterKeys = {"W", "A", "S", "D"};
    public final String[] arrowSymbols = {"↑", "←", "↓", "→"};
    public final int[] letterKeyCodes = {KeyCodes.convert(KeyEvent.KEYCODE_W), KeyCodes.convert(KeyEvent.KEYCODE_A), KeyCodes.convert(KeyEvent.KEYCODE_S), KeyCodes.convert(KeyEvent.KEYCODE_D)};
    public final int[] arrowKeyCodes = {KeyCodes.convert(KeyEvent.KEYCODE_DPAD_UP), KeyCodes.convert(KeyEvent.KEYCODE_DPAD_LEFT), KeyCodes.convert(KeyEvent.KEYCODE_DPAD_DOWN), KeyCodes.convert(KeyEvent.KEYCODE_DPAD_RIGHT)};

    /**
     * Text baselines for the four labels, rewritten by drawWheel on each draw and read again by
     * drawTouchFeedback later in the same pass.
     */
    public float[] upLabelPos = new float[2];
    public float[] leftLabelPos = new float[2];
    public float[] downLabelPos = new float[2];
    public float[] rightLabelPos = new float[2];
    /**
     * Wheel centre in view pixels, set at the start of drawWheel. The angle, the sector and the
     * label and arrow layout all read it, so it holds a real value only after a draw has run.
     */
    public float[] center = new float[2];
    // 按键内圈颜色
    public int innerColor;
    // 按键外圈颜色
    public int wheelColor;
    /**
     * Stroke colour of the two border circles. setBorderColor changes it, but setEnableKey puts it
     * back to the default grey.
     */
    public int borderColor3;
    public int touchColor;

    public PorterDuffXfermode clearXfermode;

    /**
     * Direction indices held down, with -1 meaning none. A straight direction uses only
     * primaryKeyIndex; a diagonal fills both. In every branch of updateSelection that sets both,
     * the secondary is the key that was pressed first.
     */
    public int primaryKeyIndex = -1;
    public int secondaryKeyIndex = -1;
    /**
     * The disc radius is half of the measured width minus this value, so half the ring width pads
     * each edge of the view.
     */
    public float ringWidth;
    public float borderWidth;

    public PaintFlagsDrawFilter drawFilter;
    public Paint iconPaint;
    public Matrix matrix;
    public Bitmap arrowBitmap;
    public Bitmap arrowRadianBitmap;
    public Bitmap arrowUpBitmap;
    public Bitmap arrowLeftBitmap;
    public Bitmap arrowDownBitmap;
    public Bitmap arrowRightBitmap;

    public boolean showLetter = true;
    public SweepGradient sweepGradient;
    /**
     * Size the cached sweepGradient was built for; drawIndicator compares them with the current
     * size.
     */
    private int gradientWidth;
    private int gradientHeight;

    public WheelView(Context context) {
        super(context);
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public WheelView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void initPaints() {
        super.initPaints();
        // Set after the base class so these values replace its defaults; backgroundColor is used
        // as the label text colour.
        backgroundColor = Color.WHITE;
        borderColor = Color.WHITE;
        borderColor3 = Color.parseColor("#73777F");
        wheelColor = Color.parseColor("#151D2A");
        innerColor = Color.parseColor("#323234");
        touchColor = Color.parseColor("#5E6369");
        clearXfermode = new PorterDuffXfermode(PorterDuff.Mode.CLEAR);
        arrowBitmap = BitmapFactory.decodeResource(getResources(), DrawableIds.edit_key_wheel_arrow);
        arrowRadianBitmap = BitmapFactory.decodeResource(getResources(), DrawableIds.edit_key_wheel_arrow_radian);
        arrowUpBitmap = BitmapFactory.decodeResource(getResources(), DrawableIds.edit_key_wheel_arrow_up);
        BitmapFactory.decodeResource(getResources(), DrawableIds.edit_key_wheel_arrow_up2);
        arrowDownBitmap = BitmapFactory.decodeResource(getResources(), DrawableIds.edit_key_wheel_arrow_down);
        BitmapFactory.decodeResource(getResources(), DrawableIds.edit_key_wheel_arrow_down2);
        arrowLeftBitmap = BitmapFactory.decodeResource(getResources(), DrawableIds.edit_key_wheel_arrow_left);
        BitmapFactory.decodeResource(getResources(), DrawableIds.edit_key_wheel_arrow_left2);
        arrowRightBitmap = BitmapFactory.decodeResource(getResources(), DrawableIds.edit_key_wheel_arrow_right);
        BitmapFactory.decodeResource(getResources(), DrawableIds.edit_key_wheel_arrow_right2);
        drawFilter = new PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
        iconPaint = new Paint();
        iconPaint.setAntiAlias(true);
        matrix = new Matrix();
        ringWidth = getResources().getDimension(DimenRes.dp_20);
        borderWidth = getResources().getDimension(DimenRes.dp_2);
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        drawWheel(canvas);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The base class sees the event first; if it consumes it, no touch tracking happens here.
        if (super.onTouchEvent(event)) return true;
        if (!keyEnabled) return false;
        if (!visibleFlag) return false;

        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Down and move only store the point; the invalidate below makes the next draw
                // turn it into key events.
                touchDownX = event.getX();
                touchDownY = event.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                touchDownX = event.getX();
                touchDownY = event.getY();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Clearing the point to -1 makes the next draw skip the dot and sector logic.
                // Releases go out primary first, then secondary, by copying it into
                // primaryKeyIndex, because sendKeyClick reads only primaryKeyIndex. With no
                // secondary, the second call returns at once.
                touchDownX = -1;
                touchDownY = -1;
                sendKeyClick(false);
                primaryKeyIndex = secondaryKeyIndex;
                sendKeyClick(false);
                primaryKeyIndex = -1;
                secondaryKeyIndex = -1;
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
                // A second finger's down is refused and does not trigger a redraw.
                return false;
        }
        invalidate();
        return true;
    }

    public void setBorderColor(int color) {
        borderColor3 = color;
    }

    @Override
    public void setEnableKey(boolean keyEnabled) {
        super.setEnableKey(keyEnabled);
        borderColor3 = Color.parseColor("#73777F");
    }

    @Override
    public void setScreenKeyBean(KeyLayoutItem screenKeyBean) {
        super.setScreenKeyBean(screenKeyBean);
        // Letter or arrow mode decides both the labels drawn and which code array sendKeyClick
        // uses.
        showLetter = screenKeyBean.wheelKeyIsShowLetter;
    }

    public void setShowLetter(boolean show) {
        showLetter = show;
    }

    /**
     * For a touch exactly at the centre this returns 0, so the angle in drawTouchFeedback becomes
     * NaN and matches no sector.
     */
    public final double distance(float x2, float y2, float[] center) {
        float x1 = center[0];
        float y1 = center[1];
        return (Math.sqrt((x2 - x1) * (x2 - x1) + (y2 - y1) * (y2 - y1)));
    }

    /**
     * Moves the held keys to a new sector. The first argument is the sector's main direction, and
     * the second is a diagonal's extra direction or out of range for a straight sector;
     * drawTouchFeedback passes them in that order. Releases go out before presses. Example: up is
     * held alone (primary 0) and the touch moves to up-right, so the call is (0, 3). Since 0
     * matches primaryKeyIndex, 0 becomes secondary, 3 becomes primary, and only D is pressed.
     */
    public final void updateSelection(int currentPrimaryIndex, int touchIndex) {
        // With no sector (no touch, or an angle that matched none) or no listener, the held keys
        // stay as they are.
        if (currentPrimaryIndex < 0 || currentPrimaryIndex >= letterKeys.length) return;
        if (clickListener == null) return;

        if (touchIndex < 0 || touchIndex >= letterKeys.length) {
            // 显示之前需要判断好当前状态是对角线按键还是单方向按键
            if (primaryKeyIndex != -1 && primaryKeyIndex != currentPrimaryIndex && secondaryKeyIndex == -1) {
                // 在单方向已显示时,滑动到不同的单方向，需要取消之前的按键,无论按压+抬起或仅抬起
                sendKeyClick(false);
            } else if (primaryKeyIndex != -1 && secondaryKeyIndex != -1) {
                // 当前必定是对角线按键已显示的状态，需要取消主副按键,无论按压+抬起或仅抬起
                sendKeyClick(false);
                primaryKeyIndex = secondaryKeyIndex;
                sendKeyClick(false);
            }

            // If the same single key was already held, no release is sent and its press is sent
            // again.
            primaryKeyIndex = currentPrimaryIndex;
            secondaryKeyIndex = -1;
            sendKeyClick(true);
            return;
        }

        if (primaryKeyIndex == -1 && secondaryKeyIndex == -1) {
            // 在初始状态下只有两个按键需要显示，抬起时发送主副按键
            primaryKeyIndex = touchIndex;
            // The partner key is pressed first and parked in secondaryKeyIndex, then the main key
            // is pressed as primary.
            sendKeyClick(true);
            secondaryKeyIndex = primaryKeyIndex;

            primaryKeyIndex = currentPrimaryIndex;
            sendKeyClick(true);
            return;
        }

        if (primaryKeyIndex != -1 && secondaryKeyIndex == -1) {
            // 在单方向已按压,不在之前单方向的状态,需要都显示出来，抬起时发送主副按键
            if (currentPrimaryIndex == primaryKeyIndex || touchIndex == primaryKeyIndex) {
                // Example: left (1) is held and the left-down sector arrives as (1, 2). Left stays
                // down as secondary and only S (2) is pressed.
                secondaryKeyIndex = primaryKeyIndex;
                primaryKeyIndex = currentPrimaryIndex == primaryKeyIndex ? touchIndex : currentPrimaryIndex;
                sendKeyClick(true);
                return;
            }

            // Neither diagonal key is held, for example right is held and up-left arrives. Right
            // is released, then both new keys are pressed, partner first.
            sendKeyClick(false);

            primaryKeyIndex = touchIndex;
            secondaryKeyIndex = touchIndex;
            sendKeyClick(true);

            primaryKeyIndex = currentPrimaryIndex;
            sendKeyClick(true);

            return;
        }

        // 先判断当前状态是不是一个两个按键都亮的情况，如果都亮的情况，判断current的是不是当前的两个按键，如果不是则刷新为touch的两个按键，如果当前已经是touch的两个按键，那么不需要更新。
        if (primaryKeyIndex == currentPrimaryIndex || primaryKeyIndex == touchIndex) {
            if (secondaryKeyIndex == currentPrimaryIndex || secondaryKeyIndex == touchIndex) {
                return;
            }
        }
        // Example: going from up-right (primary 0, secondary 3) to up-left calls (0, 1). Secondary
        // 3 is not in the new pair, so W and D are released and A then W are pressed. W briefly
        // goes up even though it stays in the sector.
        sendKeyClick(false);
        primaryKeyIndex = secondaryKeyIndex;
        sendKeyClick(false);
        primaryKeyIndex = touchIndex;
        sendKeyClick(true);
        secondaryKeyIndex = primaryKeyIndex;

        primaryKeyIndex = currentPrimaryIndex;
        sendKeyClick(true);
    }

    /**
     * currentRadian is in degrees counterclockwise from the right, with y pointing up; -1 means no
     * touch, and then nothing is drawn.
     */
    public final void drawIndicator(Canvas canvas, double currentRadian) {
        int width = getMeasuredWidth();
        int height = getMeasuredHeight();
        if (currentRadian != -1) {
            iconPaint.reset();
            matrix.reset();
            // The arrow is scaled to half the ring's inner width: with ringWidth 20 and
            // borderWidth 2 pixels it becomes 9 wide. x then works out to width/2 - 9, so before
            // rotation the arrow sits against the right edge inside the ring.
            float scale = (ringWidth - borderWidth) / (arrowBitmap.getWidth() * 2);
            float x = width / 2f - ringWidth + (ringWidth - borderWidth) / 2 - (ringWidth - borderWidth) / 2 + (ringWidth - (ringWidth - borderWidth) / 2);
            float y = 0f - arrowBitmap.getHeight() * scale / 2;
            matrix.postScale(scale, scale);
            matrix.postTranslate(width / 2F, height / 2F);
            matrix.postTranslate(x, y);
            // Canvas rotation turns clockwise on screen, so the negative angle turns the arrow
            // counterclockwise to match the y-up angle; 90 points it straight up.
            matrix.postRotate((float) -currentRadian, width / 2F, height / 2F);
            canvas.drawBitmap(arrowBitmap, matrix, iconPaint);
        }

        if (currentRadian != -1) {
            iconPaint.reset();
            matrix.reset();

            // The gradient is rebuilt whenever the view size differs from the size it was built for.
            if (sweepGradient == null || gradientWidth != width || gradientHeight != height) {
                gradientWidth = width;
                gradientHeight = height;
                int[] colors = new int[]{
                        Color.TRANSPARENT, Color.parseColor("#6650E6B8"), Color.parseColor("#50E6B8"), Color.parseColor("#6650E6B8"), Color.TRANSPARENT
                };
                sweepGradient = new SweepGradient(width / 2f, height / 2f, colors, new float[]{0.3f, 0.4f, 0.5f, 0.6f, 0.7f});
            }

            // The brightest stop sits at 0.5, which is 180 degrees of the sweep. Rotating by 180 -
            // currentRadian moves it onto the touch direction, and the colour fades out 72 degrees
            // to either side (stops 0.3 to 0.7).
            matrix.setRotate((float) (180 - currentRadian), width / 2F, height / 2F);
            sweepGradient.setLocalMatrix(matrix);

            iconPaint.setStyle(Paint.Style.STROKE);
            iconPaint.setStrokeWidth(5);
            iconPaint.setShader(sweepGradient);
            // A full 360-degree arc on the ring's centre line, so only the shader decides which
            // part shows.
            canvas.drawArc((float) (ringWidth / 2f), (float) (ringWidth / 2f), (float) (width - ringWidth / 2f), (float) (height - ringWidth / 2f), (float) (-currentRadian - 30f), 360f, false, iconPaint);
        }
    }

    /**
     * Scales each arrow so its length along its own direction equals three fifths of the disc
     * radius, and places it 5 pixels in from that side of the disc.
     */
    public final void drawArrowIcons(Canvas canvas) {
        float offset = ringWidth;
        int width = getMeasuredWidth();
        int height = getMeasuredHeight();
        float radius = (width - offset) / 2F;
        float clickRadius = radius - radius * 2f / 5f;
        float scale;
        float x;
        float y;

        iconPaint.reset();
        matrix.reset();
        scale = clickRadius / arrowUpBitmap.getHeight();
        x = center[0] - (scale * arrowUpBitmap.getWidth()) / 2;
        y = offset / 2 + 5f;
        matrix.postScale(scale, scale);
        matrix.postTranslate(x, y);
        canvas.drawBitmap(arrowUpBitmap, matrix, iconPaint);

        iconPaint.reset();
        matrix.reset();
        scale = clickRadius / arrowLeftBitmap.getWidth();
        x = offset / 2 + 5f;
        y = offset / 2 + radius - (scale * arrowLeftBitmap.getHeight()) / 2;
        matrix.postScale(scale, scale);
        matrix.postTranslate(x, y);
        canvas.drawBitmap(arrowLeftBitmap, matrix, iconPaint);

        iconPaint.reset();
        matrix.reset();
        scale = clickRadius / arrowRightBitmap.getWidth();
        x = offset / 2 + radius + radius - clickRadius - 5f;
        y = radius + offset / 2 - (scale * arrowRightBitmap.getHeight()) / 2;
        matrix.postScale(scale, scale);
        matrix.postTranslate(x, y);
        canvas.drawBitmap(arrowRightBitmap, matrix, iconPaint);

        iconPaint.reset();
        matrix.reset();
        scale = clickRadius / arrowDownBitmap.getHeight();
        // 水平位置沿用右箭头的缩放比例
        x = center[0] - (arrowDownBitmap.getWidth() * (clickRadius / arrowRightBitmap.getWidth())) / 2;
        y = radius * 2f + offset / 2 - clickRadius - 5f;
        matrix.postScale(scale, scale);
        matrix.postTranslate(x, y);
        canvas.drawBitmap(arrowDownBitmap, matrix, iconPaint);
    }

    /**
     * clickRadius is the radius of the touch dot. The labels are drawn after the dot so they stay
     * on top of it.
     */
    public final void drawTouchFeedback(Canvas canvas, float clickRadius) {
        // 先获取触摸的角度
        double currentRadian = -1;
        if (touchDownX != -1 && touchDownY != -1) {
            fillPaint.reset();
            fillPaint.setAntiAlias(true);
            fillPaint.setColor(touchColor);
            fillPaint.setStyle(Paint.Style.FILL_AND_STROKE);
            fillPaint.setStrokeWidth(1);
            double distance = distance(touchDownX, touchDownY, center);

            // acos of |dx|/distance gives the angle to the horizontal, 0 to 90. The quadrant
            // checks below turn it into 0 to 360 with y up, since screen y grows downward.
            // Example: a touch 30 px right of and 30 px below the centre gives 45, quadrant four,
            // so 315.
            double angle = Math.acos(Math.abs(touchDownX - center[0]) / distance);
            currentRadian = Math.toDegrees(angle);
            // A touch inside this radius draws the dot where it is; a touch beyond it is projected
            // onto this circle along the same direction.
            double radius = center[0] - clickRadius - ringWidth / 2 - 5;

            double x = 0;
            double y = 0;
            if (touchDownX >= center[0] && touchDownY <= center[1]) {
                // 一象限
                x = center[0] + Math.abs(radius * Math.cos(angle));
                y = center[1] - Math.abs(radius * Math.sin(angle));
            } else if (touchDownX < center[0] && touchDownY <= center[1]) {
                // 二象限
                currentRadian = 180.0 - currentRadian;
                x = center[0] - Math.abs(radius * Math.cos(angle));
                y = center[1] - Math.abs(radius * Math.sin(angle));
            } else if (touchDownX < center[0] && touchDownY > center[1]) {
                // 三象限
                currentRadian += 180;
                x = center[0] - Math.abs(radius * Math.cos(angle));
                y = center[1] + Math.abs(radius * Math.sin(angle));
            } else if (touchDownX >= center[0] && touchDownY > center[1]) {
                // 四象限
                currentRadian = 360.0 - currentRadian;
                x = center[0] + Math.abs(radius * Math.cos(angle));
                y = center[1] + Math.abs(radius * Math.sin(angle));
            }

            if (distance <= radius) {
                canvas.drawCircle(touchDownX, touchDownY, clickRadius, fillPaint);
            } else {
                canvas.drawCircle((float) x, (float) y, clickRadius, fillPaint);
            }
        }

        String[] keys = showLetter ? letterKeys : arrowSymbols;
        int touchIndex = -1;
        int currentIndex = -1;
        // Eight 45-degree sectors centred on the compass directions. touchIndex is the main key
        // and currentIndex the diagonal partner or -1. Example: 315 falls in 292.5 to 337.5,
        // giving down (2) with right (3), so S and D. With no touch, currentRadian stays -1 and no
        // sector matches.
        if (22.5 < currentRadian && currentRadian <= 67.5) {
            // 右上
            touchIndex = 0;
            currentIndex = 3;
        } else if (67.5 < currentRadian && currentRadian <= 112.5) {
            // 上
            touchIndex = 0;
            currentIndex = -1;
        } else if (112.5 < currentRadian && currentRadian <= 157.5) {
            // 左上
            touchIndex = 0;
            currentIndex = 1;
        } else if (157.5 < currentRadian && currentRadian <= 202.5) {
            // 左
            touchIndex = 1;
            currentIndex = -1;
        } else if (202.5 < currentRadian && currentRadian <= 247.5) {
            // 左下
            touchIndex = 1;
            currentIndex = 2;
        } else if (247.5 < currentRadian && currentRadian <= 292.5) {
            // 下
            touchIndex = 2;
            currentIndex = -1;
        } else if (292.5 < currentRadian && currentRadian <= 337.5) {
            // 右下
            touchIndex = 2;
            currentIndex = 3;
        } else if ((337.5 < currentRadian && currentRadian <= 360) || (0 <= currentRadian && currentRadian < 22.5)) {
            // 右
            touchIndex = 3;
            currentIndex = -1;
        }

        if (showLetter) {
            textPaint.setColor(backgroundColor);
            canvas.drawText(keys[0], upLabelPos[0], upLabelPos[1], textPaint);
            canvas.drawText(keys[1], leftLabelPos[0], leftLabelPos[1], textPaint);
            canvas.drawText(keys[2], downLabelPos[0], downLabelPos[1], textPaint);
            canvas.drawText(keys[3], rightLabelPos[0], rightLabelPos[1], textPaint);
        } else {
            drawArrowIcons(canvas);
        }

        // Key events are sent from inside the draw pass, so a change of sector reaches the
        // listener only when the view redraws.
        updateSelection(touchIndex, currentIndex);
        drawIndicator(canvas, currentRadian);
    }

    public final void drawWheel(Canvas canvas) {
        float width = getMeasuredWidth() - ringWidth;
        float height = getMeasuredHeight() - ringWidth;
        // Both centre coordinates come from the width. For a 200-pixel view with ringWidth 40,
        // width is 160, radius 80 and the centre (100, 100).
        float radius = width / 2F;
        // 将坐标系平移到圆心
        float x = radius + ringWidth / 2;
        float y = radius + ringWidth / 2;
        center[0] = x;
        center[1] = y;

        canvas.save();
        canvas.translate(center[0], center[1]);
        // 绘制底盘
        fillPaint.reset();
        fillPaint.setAntiAlias(true);
        fillPaint.setColor(wheelColor);
        fillPaint.setStyle(Paint.Style.FILL);
        canvas.drawCircle(0, 0, radius, fillPaint);

        fillPaint.setColor(innerColor);
        // The inner disc radius is two fifths of the radius cut to whole pixels, 32 in that
        // example.
        float clickRadius = (int) (radius * 2F / 5F);
        canvas.drawCircle(0, 0, clickRadius, fillPaint);
        // 重置画笔,将画笔设置为空心
        fillPaint.reset();
        fillPaint.setAntiAlias(true);
        fillPaint.setColor(borderColor3);
        fillPaint.setStyle(Paint.Style.STROKE);
        fillPaint.setStrokeWidth(3);
        // 绘制外圈边线
        canvas.drawCircle(0, 0, radius - 3, fillPaint);
        canvas.drawCircle(0, 0, clickRadius, fillPaint);
        canvas.restore();

        // 设置字体
        textPaint.setTypeface(Typeface.create(Typeface.DEFAULT_BOLD, Typeface.BOLD));
        // 设置字体大小
        textPaint.setTextSize((int) (radius / 4F));
        // 设置中心对齐
        textPaint.setTextAlign(Paint.Align.CENTER);
        // 设置画笔为实心
        textPaint.setStyle(Paint.Style.FILL);
        Paint.FontMetrics fontMetrics = textPaint.getFontMetrics();

        // 计算出文字的中心点位置并绘制，文字不需要平移坐标
        float padding = ringWidth / 4f;
        upLabelPos[0] = center[0];
        // Subtracting half of top plus bottom turns a vertical midpoint into a baseline, so each
        // label is centred on its target. The up label's target is halfway between the view top
        // and a point center[0]/3 above the centre, then pushed down by padding.
        upLabelPos[1] = ((int) ((center[1] - center[0] / 3F) / 2F - fontMetrics.top / 2F - fontMetrics.bottom / 2F)) + padding;

        leftLabelPos[0] = (center[0] - center[0] / 3F) / 2F + padding;
        leftLabelPos[1] = (int) (center[1] - fontMetrics.top / 2F - fontMetrics.bottom / 2F);

        downLabelPos[0] = center[0];
        downLabelPos[1] = (int) (height - (height - (center[1] + center[0] / 3F)) / 2F - fontMetrics.top / 2F - fontMetrics.bottom / 2F) + padding;

        // The right and down positions are measured from width and height, which here already have
        // ringWidth taken off.
        rightLabelPos[0] = width - (width - center[0] - center[0] / 3F) / 2F + padding;
        rightLabelPos[1] = (int) (center[1] - fontMetrics.top / 2F - fontMetrics.bottom / 2F);

        // In movable or clickable state the touch point is not read, so no key events are sent
        // from this draw.
        if (movable || clickable) {
            textPaint.setColor(backgroundColor);
            String[] keys = showLetter ? letterKeys : arrowSymbols;

            if (showLetter) {
                canvas.drawText(keys[0], upLabelPos[0], upLabelPos[1], textPaint);
                canvas.drawText(keys[1], leftLabelPos[0], leftLabelPos[1], textPaint);
                canvas.drawText(keys[2], downLabelPos[0], downLabelPos[1], textPaint);
                canvas.drawText(keys[3], rightLabelPos[0], rightLabelPos[1], textPaint);
            } else {
                drawArrowIcons(canvas);
            }
        } else {
            // The dot radius is three tenths of the disc radius minus 1, which is 23 for radius
            // 80.
            drawTouchFeedback(canvas, radius * 3F / 10F - 1);
        }
    }

    // 按下或抬起当前主按键
    public final void sendKeyClick(boolean send) {
        // Nothing held means nothing to send, so callers can release an empty secondary without
        // checking. The name and code are written into the shared keyBean. onKeyUp gets no key of
        // its own, only the keyBean just set to the released key.
        if (primaryKeyIndex == -1) return;
        keyBean.clickKeyName = showLetter ? letterKeys[primaryKeyIndex] : arrowSymbols[primaryKeyIndex];
        keyBean.clickKeyCode = showLetter ? letterKeyCodes[primaryKeyIndex] : arrowKeyCodes[primaryKeyIndex];
        if (send) {
            onKeyPress(true, keyBean);
        } else {
            onKeyUp(true);
        }
    }
}
