/*
 * Turns touches on a round on-screen stick into analog stick values for a gamepad. ACTION_DOWN and
 * ACTION_MOVE measure the touch offset from the view centre and limit it to a radius of centerY.
 * They scale it to ±32766, write it into the left or right stick of GamepadHandler.currentState
 * and send the state. ACTION_UP or ACTION_CANCEL ramps that stick back to zero. onDraw draws a
 * base image and a handle image, placing the handle at the touch point or at the edge of its
 * travel circle. initPaints must load the bitmaps before onSizeChanged, which builds the scaled
 * handle that onDraw needs.
 */
package com.ray.customkey.key;

import static java.lang.Math.abs;
import static java.lang.Math.acos;
import static java.lang.Math.atan;
import static java.lang.Math.cos;
import static java.lang.Math.sin;
import static java.lang.Math.sqrt;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.zalbero.sdk.cn.view.key.BaseKeyView;

import model.config.KeyLayoutItem;
import gamepad.GamepadHandler;
import md.DrawableIds;

import java.util.ArrayList;
import java.util.List;

public class GameHandlesWheelView extends BaseKeyView {

    private static final double HALF_PI = 1.5707963267948966;
    private static final double THREE_HALF_PI = 4.71238898038469;

    public int centerX;
    public int centerY;
    public Bitmap baseBitmap;
    public Bitmap wheelBitmap;
    public Bitmap scaledBitmap;
    public float scale;
    public Matrix matrix;
    /**
     * Copy of (centerX, centerY) in the array form that distanceTo takes; drawHandle measures
     * touches against it.
     */
    public final int[] center = new int[2];
    public int viewWidth;
    public int viewHeight;

    /**
     * Last axis values a touch wrote for the left stick (rightX and rightY do the same for the
     * right); sendHandleSteps ramps from them to zero and clears them.
     */
    public short leftX = 0;
    public short leftY = 0;

    public short rightX = 0;
    public short rightY = 0;

    public GameHandlesWheelView(Context context) {
        super(context);
    }

    // 生成从target逐步回到0的取值序列，共steps+1个
    public static List<Integer> buildStepList(short target, int steps) {
        List<Integer> result = new ArrayList<>();
        boolean negative = false;

        if (target < 0) {
            negative = true;
            target = (short) -target;
        }

        // Integer division drops any remainder, so the first value can fall short of target: 1005
        // with 10 steps gives a step of 100 and a list starting at 1000. The last value is always
        // 0.
        int step = target / steps;

        for (int i = steps; i >= 0; i--) {
            int value = step * i;
            result.add(value);
        }

        // Negative targets are built from their magnitude and negated at the end, so -1000 gives
        // -1000, -900, ..., 0.
        if (negative) {
            result.replaceAll(it -> -it);
        }

        return result;
    }


    private void flushKeyState() {
        GamepadHandler.sendMotionState();
    }

    /**
     * Builds both axis lists from the stored values in 10 steps. It writes each of the 11 pairs to
     * currentState and sends it after a 10 ms sleep, so a release holds the calling thread for
     * about 110 ms and leaves the stick at 0, 0.
     */
    public final void sendHandleSteps(boolean left) {

        List<Integer> handleStepX = buildStepList(left ? leftX : rightX, 10);
        List<Integer> handleStepY = buildStepList(left ? leftY : rightY, 10);

        for (int i = 0; i < handleStepX.size(); i++) {
            if (left) {
                leftX = 0;
                leftY = 0;
                GamepadHandler.currentState.leftStickX = handleStepX.get(i).shortValue();
                GamepadHandler.currentState.leftStickY = handleStepY.get(i).shortValue();
            } else {
                rightX = 0;
                rightY = 0;
                GamepadHandler.currentState.rightStickX = handleStepX.get(i).shortValue();
                GamepadHandler.currentState.rightStickY = handleStepY.get(i).shortValue();
            }
            SystemClock.sleep(10);
            flushKeyState();
        }
    }

    @Override
    public void initPaints() {
        super.initPaints();
        baseBitmap = BitmapFactory.decodeResource(getResources(), DrawableIds.inner_most_bg);
        wheelBitmap = BitmapFactory.decodeResource(getResources(), DrawableIds.inner_most);

        matrix = new Matrix();
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // scaledBitmap is only created in onSizeChanged, so nothing can be drawn before a size is
        // known.
        if (viewWidth == 0 || viewHeight == 0) return;
        matrix.reset();
        matrix.postScale(scale, scale);
        canvas.drawBitmap(this.baseBitmap, matrix, fillPaint);
        // padding is the horizontal margin left around the scaled handle; drawHandle turns it into
        // the handle's travel radius.
        drawHandle(canvas, (viewWidth - scaledBitmap.getWidth()) / 2);
    }

    @Override
    public void onSizeChanged(int width, int height, int oldw, int oldh) {
        super.onSizeChanged(width, height, oldw, oldh);
        viewWidth = width;
        centerX = width >> 1;
        viewHeight = height;
        centerY = height >> 1;
        center[0] = centerX;
        center[1] = centerY;
        // Scale is view width over base image width: a 300 px base in a 150 px view gives 0.5, and
        // a 200 px handle image then becomes 100 px. An unchanged ratio keeps the existing
        // scaledBitmap.
        float scale = width / (baseBitmap.getWidth() * 1.0f);
        if (this.scale == scale) {
            return;
        }
        this.scale = scale;
        this.scaledBitmap = Bitmap.createScaledBitmap(wheelBitmap, (int) (wheelBitmap.getWidth() * this.scale), (int) (wheelBitmap.getHeight() * this.scale), true);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (super.onTouchEvent(event)) return true;
        if (!keyEnabled) {
            return false;
        }
        if (!visibleFlag) {
            return false;
        }

        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
                touchDownX = event.getX();
                touchDownY = event.getY();
                // Touch minus centre: positive to the right and downward.
                float dx = -(centerX - touchDownX);
                float dy = -(centerY - touchDownY);
                double l = lengthOf(dx, dy);
                double a = angleOf(dx, dy);
                double maxLength = centerY;
                if (l > maxLength) {
                    l = maxLength;
                }
                // angleOf measures from the upward axis toward the left, so these give the offset
                // with x flipped and y up. In a 200×200 view a touch at (150, 100) has dx 50, dy 0
                // and a = 3π/2, so targetXLength is -50, ox is 16383 and oy 0. A touch above the
                // centre gives a positive oy.
                float targetXLength = (float) (l * cos(HALF_PI - a));
                float targetYLength = (float) (l * sin(HALF_PI - a));
                // 换算到摇杆轴的取值范围
                int i = 32766;
                // A full-radius offset maps to ±32766; the short casts below truncate toward zero.
                float ox = -targetXLength / centerX * i;
                float oy = targetYLength / centerY * i;
                // Type 0 drives the left stick and any other value the right; the values are kept
                // for the release ramp.
                if (keyBean.gameHandlesType == 0) {
                    leftX = (short) ox;
                    leftY = (short) oy;
                    GamepadHandler.currentState.leftStickX = leftX;
                    GamepadHandler.currentState.leftStickY = leftY;
                } else {
                    rightX = (short) ox;
                    rightY = (short) oy;
                    GamepadHandler.currentState.rightStickX = rightX;
                    GamepadHandler.currentState.rightStickY = rightY;
                }
                flushKeyState();
                invalidate();
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
                return false;
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                // -1 marks the stick as untouched, so drawHandle draws the handle at the centre.
                touchDownX = -1;
                touchDownY = -1;
                sendHandleSteps(keyBean.gameHandlesType == 0);
                invalidate();
                break;
            default:
                invalidate();
                break;
        }
        return true;
    }

    @Override
    public void setScreenKeyBean(KeyLayoutItem keyBean) {
        super.setScreenKeyBean(keyBean);
        // "left" is tested first, so a name holding both gives the left stick; a name with neither
        // leaves gameHandlesType as it was.
        if (keyBean.showName.contains("left")) {
            keyBean.gameHandlesType = 0;
        } else if (keyBean.showName.contains("right")) {
            keyBean.gameHandlesType = 1;
        }
    }


    /**
     * Returns the angle of (x, y) in [0, 2π), measured from the −y axis (upward on screen) and
     * turning toward −x. −x gives π/2, +y gives π, +x gives 3π/2, and (0, 0) gives 0. Points on an
     * axis return before the atan divisions, so none of them divides by zero.
     */
    public final double angleOf(float x, float y) {
        if (x == 0) {
            if (y > 0) {
                return Math.PI;
            } else {
                return 0;
            }
        }
        if (y == 0) {
            if (x > 0) {
                return THREE_HALF_PI;
            } else if (x < 0) {
                return HALF_PI;
            }
        }

        // Each branch adds the atan of a ratio of magnitudes to the start of its quarter turn: (1,
        // -1) gives 3π/2 + π/4 = 7π/4.
        if (x > 0) {
            if (y < 0) {
                return THREE_HALF_PI + atan(-y / x);
            } else {
                return Math.PI + atan(x / y);
            }
        } else {
            if (y > 0) {
                return HALF_PI + atan(y / -x);
            } else {
                return 0 + atan(-x / -y);
            }
        }
    }

    public final double lengthOf(float x, float y) {
        return sqrt(x * x + y * y);
    }

    public final double distanceTo(float touchX, float touchY, int[] point) {
        return sqrt((touchX - point[0]) * (touchX - point[0]) + (touchY - point[1]) * (touchY - point[1]));
    }

    /**
     * With the padding from onDraw, maxDistance comes to about half the handle width: a 200 px
     * view with a 120 px handle gives padding 40 and maxDistance 60.
     */
    public final void drawHandle(Canvas canvas, int padding) {
        float handleHalfWidth = scaledBitmap.getWidth() / 2f;
        // The handle stays at the centre when untouched or while the key is movable (being edited).
        double baseX = centerX;
        double baseY = centerY;
        // 如果当前点到原点的距离超出了允许移动的最大距离
        // 根据点到圆心的直线与X轴正方向的夹角，计算距离圆心maxDistance距离的点的坐标
        if (touchDownX != -1 && touchDownY != -1 && !movable) {
            // 点到圆心的距离
            double distance = distanceTo(touchDownX, touchDownY, center);
            // angle is measured from the horizontal, in [0, π/2], and the quadrant branches put
            // the signs back. A touch exactly at the centre makes distance 0 and angle NaN, but it
            // then takes the in-range branch, which does not use baseX or baseY.
            double angle = acos((abs(touchDownX - center[0])) / distance);
            double maxDistance = center[0] - padding;
            if (touchDownX >= center[0] && touchDownY <= center[1]) {
                // 第一象限
                double y = sin(angle) * maxDistance;
                double x = cos(angle) * maxDistance;
                baseX = center[0] + abs(x);
                baseY = center[1] - abs(y);
            } else if (touchDownX < center[0] && touchDownY <= center[1]) {
                // 第二象限
                double y = sin(angle) * maxDistance;
                double x = cos(angle) * maxDistance;
                baseX = center[0] - abs(x);
                baseY = center[1] - abs(y);
            } else if (touchDownX < center[0] && touchDownY > center[1]) {
                // 第三象限
                double y = sin(angle) * maxDistance;
                double x = cos(angle) * maxDistance;
                baseX = center[0] - abs(x);
                baseY = center[1] + abs(y);
            } else if (touchDownX >= center[0] && touchDownY > center[1]) {
                // 第四象限
                double y = sin(angle) * maxDistance;
                double x = cos(angle) * maxDistance;
                baseX = center[0] + abs(x);
                baseY = center[1] + abs(y);
            }
            if (distance <= maxDistance) {
                // 如果点到圆心的距离小于允许移动的距离
                // 就将圆心绘制在偏移点上
                canvas.drawBitmap(scaledBitmap,
                        touchDownX - handleHalfWidth,
                        touchDownY - handleHalfWidth,
                        fillPaint);
                return;
            }
        }
        // 未触摸或超出允许移动的最大距离时，在限定后的位置绘制
        // 图像的左上角距离该点为图形的一半宽度
        canvas.drawBitmap(scaledBitmap,
                (float) baseX - handleHalfWidth,
                (float) baseY - handleHalfWidth,
                fillPaint);
    }

    public GameHandlesWheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public GameHandlesWheelView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
