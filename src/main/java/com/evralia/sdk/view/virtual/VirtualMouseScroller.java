/*
 * Draws a scroll ring with a knob that follows the finger around the center, and turns circular
 * drags into mouse wheel steps. handleTouch converts each MOVE into an angle with angleOf and
 * hands it to sendScrollEvent, which compares it with lastAngle and sends one wheel step each time
 * the turn exceeds angleThreshold. onSizeChanged sets the center and parks the knob at the top,
 * and UP or CANCEL parks it there again. onDraw paints the ring band, its two border circles and
 * the knob. The first MOVE of each gesture rebases lastAngle, so the knob's jump to the finger
 * scrolls nothing.
 */
package com.evralia.sdk.view.virtual;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import colors.ColorIds;
import com.zalbero.sdk.cn.config.AppConfig;
import com.zalbero.sdk.cn.config.PlatformType;
import app.desktop.ResUtils;
import app.flutterplugin.ColorRes;
import app.log.Logger;
import app.stream.ConnectJniUtil;
import utils.DisplayUtils;

public class VirtualMouseScroller extends View {

    /**
     * Sizes are in pixels converted from dp in initViews; centerX also sets the ring's outer
     * radius in onDraw.
     */
    public int centerX, centerY, ringColor, ringFillColor, knobColor, ringStrokeWidth, ringGap;
    public Paint paint;
    public Path outerPath, innerPath;
    /**
     * touchX and touchY hold the last finger position in view coordinates; onDraw draws the knob
     * with half of knobRadius as its radius.
     */
    public float touchX, touchY, knobRadius;
    /**
     * firstMove is true until the first MOVE of a gesture, and is set true again after UP or
     * CANCEL.
     */
    public boolean firstMove = true, isWinPlatform;
    public double lastAngle;
    /**
     * Minimum turn in radians between two wheel steps, about 24 degrees.
     */
    public static double angleThreshold = 0.418;

    public VirtualMouseScroller(Context context) {
        super(context);
        initViews();
    }

    public VirtualMouseScroller(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public VirtualMouseScroller(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }

    /**
     * Euclidean distance from the ring center, in view pixels.
     */
    public final double distanceFromCenter(float x, float y) {
        return Math.sqrt((x - centerX) * (x - centerX) +
                (y - centerY) * (y - centerY));
    }

    /**
     * Maps an offset from the center, with y pointing down, to an angle in [0, 2π) that starts at
     * straight up and grows counterclockwise on screen: up is 0, left π/2, down π, right 3π/2.
     * Example: x = -1, y = -1 (up and to the left) takes the last branch and gives atan(1) = π/4.
     */
    public final double angleOf(float x, float y) {
        if (x == 0) {
            if (y > 0) {    // straight down, 180 degrees
                return Math.PI;
            } // straight up (y <= 0), 0 degrees
            return 0;
        }

        if (y == 0) {    //(x != 0)
            // 90 or 270 degrees
            if (x > 0) return 270 * Math.PI / 180;
            else if (x < 0) return 90 * Math.PI / 180;
        }

        // Each quadrant adds the offset within it to the angle of the axis it starts from, so
        // offsets right of center land in π to 2π and offsets left of center in 0 to π.
        if (x > 0) { // 180 - 360 degrees
            if (y < 0) return Math.PI * 270 / 180 + Math.atan(-y / x);
            else return Math.PI + Math.atan(x / y);
        } else {  // 0 - 180 degrees
            if (y > 0) return Math.PI / 2 + Math.atan(y / -x);
            else return 0 + Math.atan(-x / -y);
        }
    }

    public final void initViews() {
        paint = new Paint();
        paint.setAntiAlias(true);

        knobRadius = DisplayUtils.dpToPx(getContext(), 26.0F);
        ringStrokeWidth = DisplayUtils.dpToPx(getContext(), 4.0F);
        ringGap = DisplayUtils.dpToPx(getContext(), 1.0F);
        ringColor = ResUtils.getColor(ColorRes.color_BFBCC9D0);
        ringFillColor = ResUtils.getColor(ColorRes.color_BFDEEBF2);
        knobColor = ResUtils.getColor(ColorIds.color_4a5dff_40c259);

        // 预先创建Path对象，供onDraw重用
        outerPath = new Path();
        innerPath = new Path();

        // The platform is read once here, so sendScrollEvent keeps its wheel encoding for the life
        // of the view.
        isWinPlatform = AppConfig.platform == PlatformType.WIN;
    }

    /**
     * Emits at most one wheel step per call and moves lastAngle only when it emits, so small moves
     * add up until the turn passes angleThreshold. Example: with lastAngle 1.0, angle 1.3 sends
     * nothing; a later 1.5 gives diff 0.5, one upward step, and lastAngle becomes 1.5.
     */
    public final void sendScrollEvent(double angle) {
        Logger.info("VirtualMouseScroller", "sendEvent angle:" + angle);
        double diff = Math.abs(angle - lastAngle);//离上次滚动的差值
        // A jump of more than 4 radians happens when the finger crosses straight up, where the
        // angle wraps between near 2π and near 0; it only rebases lastAngle, so the wrap is not
        // read as a turn.
        if (diff > 4) {
            Logger.info("VirtualMouseScroller", "sendEvent max value return");
            lastAngle = angle;
            return;
        }
        if (lastAngle == angle) {
            Logger.info("VirtualMouseScroller", "sendEvent same value return");
            return;
        }
        // Up means the angle grew, which is a counterclockwise turn on screen.
        boolean isMoveUp = (angle - lastAngle) > 0;//判断是向上滚动还是向下
        if (diff > angleThreshold) {
            if (isWinPlatform) {
                //windows 下传递-1向下滚动，1向上滚动
                ConnectJniUtil.sendMouseWheel((byte) (!isMoveUp ? -1 : 1));
            } else {
                //-120向上滚动，120向下滚动
                ConnectJniUtil.sendMouseWheel((byte) (!isMoveUp ? 120 : -120));
            }
            Logger.infoArgs("VirtualMouseScroller", "sendEvent", "mLastAngle ", lastAngle, "angle", angle, "isMoveUp", isMoveUp);
            lastAngle = angle;
        }
    }

    public void handleTouch(MotionEvent event, int parentX, int parentY) {
        int action = event.getAction();
        // Converts the raw screen position by subtracting the offset the caller passes in.
        float x = event.getRawX() - parentX;
        float y = event.getRawY() - parentY;
        double angle = 0;
        switch (action) {
            case MotionEvent.ACTION_MOVE:
                touchX = x;
                touchY = y;
                float deltaX = centerX - touchX;
                float deltaY = centerY - touchY;
                // Negating the deltas hands angleOf the touch's offset from the center.
                angle = angleOf(-deltaX, -deltaY);
                if (angle < 0) {
                    angle = 0;
                } else if (angle > Math.PI * 2) {
                    angle = Math.PI * 2;
                }
                // On the first MOVE lastAngle takes the current angle, so sendScrollEvent sees no
                // turn and the jump from where the last gesture ended sends nothing.
                if (firstMove)
                    lastAngle = angle;
                sendScrollEvent(angle);
                firstMove = false;
                invalidate();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // The redraw runs later, after the knob has been parked at the top below.
                invalidate();
                touchX = centerX;
                touchY = 0;
                firstMove = true;
                break;
        }
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The fill covers the band between radius and smallRadius. That band is knobRadius plus
        // two ringGap wide, so the knob, drawn with diameter knobRadius, fits with ringGap to
        // spare on each side.
        final float radius = centerX - ringStrokeWidth;
        final float smallRadius = radius - knobRadius - ringGap * 2;

        paint.setStyle(Paint.Style.FILL);
        paint.setColor(ringFillColor);

        // 重用Path对象
        outerPath.reset();
        innerPath.reset();
        outerPath.setFillType(Path.FillType.EVEN_ODD);
        innerPath.setFillType(Path.FillType.EVEN_ODD);

        // The outer circle is grown and the inner one shrunk by half a pixel, so the filled band
        // reaches under both border strokes; the DIFFERENCE op leaves only the band.
        outerPath.addArc(
                (float) (centerX - radius) - 0.5f,
                (float) (centerY - radius) - 0.5f,
                (float) (centerX + radius) + 0.5f,
                (float) (centerY + radius) + 0.5f,
                0, 360);
        innerPath.addArc(
                (float) (centerX - smallRadius) + 0.5f,
                (float) (centerY - smallRadius) + 0.5f,
                (float) (centerX + smallRadius) - 0.5f,
                (float) (centerY + smallRadius) - 0.5f,
                0, 360);

        outerPath.op(innerPath, Path.Op.DIFFERENCE);
        canvas.drawPath(outerPath, paint);

        paint.setColor(ringColor);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(ringStrokeWidth);
        // The border strokes sit just outside the band: centered half a stroke beyond the outer
        // edge and half a stroke inside the inner edge.
        canvas.drawCircle(centerX, centerY, radius + ringStrokeWidth / 2f, paint);
        canvas.drawCircle(centerX, centerY, smallRadius - ringStrokeWidth / 2f, paint);

        double knobX = 0;
        double knobY = 0;

        final double distance = distanceFromCenter(touchX, touchY);
        // Angle from the horizontal in [0, π/2], taken from the absolute x offset; the quadrant
        // tests below restore the signs. Example: the parked position (centerX, 0) gives acos(0) =
        // π/2, so the knob sits straight above the center, knobDistance away.
        final double angle = Math.acos(Math.abs(touchX - centerX) / distance);
        // Keeps the knob's outer edge ringGap inside the band's outer edge.
        final double knobDistance = radius - ringGap - knobRadius / 2f;
        // 1象限
        if (touchX >= centerX && touchY <= centerY) {
            double yLength = Math.sin(angle) * knobDistance;
            double xLength = Math.cos(angle) * knobDistance;
            knobX = centerX + Math.abs(xLength);
            knobY = centerY - Math.abs(yLength);
        }
        // 2象限
        else if (touchX < centerX && touchY <= centerY) {
            double yLength = Math.sin(angle) * knobDistance;
            double xLength = Math.cos(angle) * knobDistance;
            knobX = centerX - Math.abs(xLength);
            knobY = centerY - Math.abs(yLength);
        }
        // 3象限
        else if (touchX < centerX && touchY > centerY) {
            double yLength = Math.sin(angle) * knobDistance;
            double xLength = Math.cos(angle) * knobDistance;
            knobX = centerX - Math.abs(xLength);
            knobY = centerY + Math.abs(yLength);
        }
        // 4象限
        else if (touchX >= centerX && touchY > centerY) {
            double yLength = Math.sin(angle) * knobDistance;
            double xLength = Math.cos(angle) * knobDistance;
            knobX = centerX + Math.abs(xLength);
            knobY = centerY + Math.abs(yLength);
        }

        paint.setColor(knobColor);
        paint.setStyle(Paint.Style.FILL);
        canvas.drawCircle((float) knobX, (float) knobY, knobRadius / 2f, paint);
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Resetting the touch to (centerX, 0) parks the knob at the top of the ring for each new
        // size.
        centerX = getWidth() / 2;
        centerY = getHeight() / 2;
        touchX = centerX;
        touchY = 0;
        Logger.info("VirtualMouseScroller", "onSizeChanged");
    }

}
