/*
 * Provides an on-screen D-pad key. Touch positions are sorted into direction bits by thirds of the
 * view's width and height. Those bits are mirrored into GamepadHandler.currentState.inputMap,
 * sent, and also kept as per-arm pressed flags. onDraw paints the background, then one arm bitmap
 * turned 0, 90, 180 and 270 degrees around the center, with a pressed overlay where flagged.
 * Bitmaps are decoded in initPaints and scaled in onSizeChanged, and drawing is skipped until the
 * size is known.
 */
package com.ray.customkey.key

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.view.MotionEvent
import com.zalbero.sdk.cn.view.key.BaseKeyView
import gamepad.GamepadHandler
import gamepad.GamepadState
import utils.DisplayUtils
import md.DrawableIds
import kotlin.math.roundToInt

class DPadView(context: Context) : BaseKeyView(context) {
    /**
     * onDraw uses only the scaled copies, which are created in onSizeChanged from the originals
     * decoded in initPaints.
     */
    private lateinit var mTopDefaultBitmap: Bitmap
    private lateinit var mTopDefaultScaleBitmap: Bitmap
    private lateinit var mTopBitmap: Bitmap
    private lateinit var mTopScaleBitmap: Bitmap
    private lateinit var mBgBitmap: Bitmap
    private lateinit var mBgScaleBitmap: Bitmap

    override fun initPaints() {
        super.initPaints()
        mBgBitmap = BitmapFactory.decodeResource(resources, DrawableIds.d_pad_bg)
        mTopBitmap = BitmapFactory.decodeResource(resources, DrawableIds.d_pad_top)
        mTopDefaultBitmap = BitmapFactory.decodeResource(resources, DrawableIds.d_pad_top_default)
    }

    /**
     * Holds the DPAD_* bits from the latest touch; several can be set at once for diagonals.
     */
    private var pressedDirections = DPAD_NONE
    private var viewHeight: Int = 0
    private var viewWidth: Int = 0
    /**
     * Stores the ratio of view width to background bitmap width, e.g. a 300 px view and a 150 px
     * bitmap give 2.0; both arm bitmaps are scaled by it.
     */
    private var bgScale = 0.0f
    private var leftPressed = false
    private var upPressed = false
    private var rightPressed = false
    private var downPressed = false
    /**
     * This offset is 2 dp times bgScale, and only the bottom arm uses it.
     */
    private var topOffset = 0f
    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        if (viewWidth == 0 || viewHeight == 0) {
            return
        }
        //绘制背景
        canvas.drawBitmap(mBgScaleBitmap, 0f, 0f, fillPaint)

        //计算顶部居中位置
        var w = (viewWidth - mTopScaleBitmap.width) / 2.0f
        //绘制顶部
        canvas.drawBitmap(mTopDefaultScaleBitmap, w, 0f, fillPaint)
        // The pressed bitmap is drawn over the default one, not in place of it.
        if (upPressed) {
            canvas.drawBitmap(mTopScaleBitmap, w, 0f, fillPaint)
        }
        // The rotated arms are centered using viewHeight, because after a 90 or 270 degree turn
        // about the center the horizontal axis runs along the view's height.
        w = (viewHeight - mTopScaleBitmap.width) / 2.0f
        //绘制右侧
        var cx = (viewWidth / 2).toFloat()
        var cy = (viewHeight / 2).toFloat()
        // Each rotation is undone by restoreToCount in finally, so it cannot carry over into the
        // next arm's drawing even if a draw throws.
        var count = canvas.save()
        canvas.rotate(90f, cx, cy)
        try {
            canvas.drawBitmap(mTopDefaultScaleBitmap, w, 0f, fillPaint)
            if (rightPressed) {
                canvas.drawBitmap(mTopScaleBitmap, w, 0f, fillPaint)
            }
        } finally {
            canvas.restoreToCount(count)
        }
        //绘制底部
        cx = (viewWidth / 2).toFloat()
        cy = (viewHeight / 2).toFloat()
        count = canvas.save()
        canvas.rotate(180f, cx, cy)
        try {
            // The bottom arm alone is shifted by topOffset along its rotated vertical axis.
            canvas.drawBitmap(mTopDefaultScaleBitmap, w, 0f + topOffset, fillPaint)
            if (downPressed) {
                canvas.drawBitmap(mTopScaleBitmap, w, 0f + topOffset, fillPaint)
            }
        } finally {
            canvas.restoreToCount(count)
        }
        //绘制左侧
        cx = (viewWidth / 2).toFloat()
        cy = (viewHeight / 2).toFloat()
        count = canvas.save()
        canvas.rotate(270f, cx, cy)
        try {
            canvas.drawBitmap(mTopDefaultScaleBitmap, w, 0f, fillPaint)
            if (leftPressed) {
                canvas.drawBitmap(mTopScaleBitmap, w, 0f, fillPaint)
            }
        } finally {
            canvas.restoreToCount(count)
        }
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        viewHeight = h
        viewWidth = w
        val scale = (w).toFloat() / mBgBitmap.width
        // Rescaling is skipped when the scale has not changed and either the height is unchanged
        // or a side is zero. For example, a first call with w=0 gives scale 0, which equals the
        // initial bgScale, so no bitmaps are built. viewWidth and viewHeight are still updated
        // above.
        if (bgScale == scale && (h == oldh || w == 0 || h == 0)) {
            return
        }
        bgScale = scale
        // The background is stretched to the full view size, while the arms keep their aspect
        // ratio by using the width-based scale on both axes.
        mBgScaleBitmap = Bitmap.createScaledBitmap(mBgBitmap, viewWidth, viewHeight, true)
        mTopScaleBitmap = Bitmap.createScaledBitmap(
            mTopBitmap,
            (mTopBitmap.width * scale).roundToInt(),
            (mTopBitmap.height * scale).roundToInt(),
            true
        )
        mTopDefaultScaleBitmap = Bitmap.createScaledBitmap(
            mTopDefaultBitmap,
            (mTopDefaultBitmap.width * scale).roundToInt(),
            (mTopDefaultBitmap.height * scale).roundToInt(),
            true
        )
        topOffset = DisplayUtils.dpToPx(context, 2.0f) * scale
    }

    override fun onTouchEvent(event: MotionEvent?): Boolean {
        // When the base class consumes the event, no D-pad state is changed or sent.
        if (super.onTouchEvent(event)) {
            return true
        }
        // A disabled or hidden key returns false without clearing or sending state.
        if (!keyEnabled) return false
        if (!visibleFlag) return false
        val action = event?.action
        if (event != null) {
            // On down or move, the bits are rebuilt from scratch. With width 300, x < 99 means
            // left and x > 198 means right. A touch in a corner third sets two bits, e.g. LEFT|UP,
            // while the center third sets none.
            if (((action == MotionEvent.ACTION_DOWN) || (action == MotionEvent.ACTION_MOVE))) {
                pressedDirections = DPAD_NONE
                if (event.x < scaleByPercent(width, 33)) {
                    pressedDirections = pressedDirections or DPAD_LEFT
                }
                if (event.x > scaleByPercent(width, 66)) {
                    pressedDirections = pressedDirections or DPAD_RIGHT
                }
                if (event.y > scaleByPercent(height, 66)) {
                    pressedDirections = pressedDirections or DPAD_DOWN
                }
                if (event.y < scaleByPercent(height, 33)) {
                    pressedDirections = pressedDirections or DPAD_UP
                }
            } else if ((action == MotionEvent.ACTION_UP) || (action == MotionEvent.ACTION_CANCEL)) {
                pressedDirections = DPAD_NONE
            }
        }
        updateKeyState()
        return true
    }

    /**
     * Returns the given percentage of a length as a float, e.g. length 300 at 66 gives 198.0.
     */
    private fun scaleByPercent(length: Int, percent: Int): Float {
        return length / 100.0f * percent
    }

    /**
     * Each DPAD bit sets or clears its own inputMap bit: LEFT 0x0004, RIGHT 0x0008, UP 0x0001,
     * DOWN 0x0002. All other inputMap bits are left as they were. The pressed flags are then
     * redrawn and the state is sent.
     */
    private fun updateKeyState() {
        val keyState: GamepadState = GamepadHandler.currentState
        if ((pressedDirections and DPAD_LEFT) != 0) {
            keyState.inputMap = keyState.inputMap or 0x0004
            leftPressed = true
        } else {
            keyState.inputMap = keyState.inputMap and 0x0004.inv()
            leftPressed = false
        }
        if ((pressedDirections and DPAD_RIGHT) != 0) {
            keyState.inputMap = keyState.inputMap or 0x0008
            rightPressed = true
        } else {
            keyState.inputMap = keyState.inputMap and 0x0008.inv()
            rightPressed = false
        }
        if ((pressedDirections and DPAD_UP) != 0) {
            keyState.inputMap = keyState.inputMap or 0x0001
            upPressed = true
        } else {
            keyState.inputMap = keyState.inputMap and 0x0001.inv()
            upPressed = false
        }
        if ((pressedDirections and DPAD_DOWN) != 0) {
            keyState.inputMap = keyState.inputMap or 0x0002
            downPressed = true
        } else {
            keyState.inputMap = keyState.inputMap and 0x0002.inv()
            downPressed = false
        }
        invalidate()
        GamepadHandler.sendMotionState()
    }

    /**
     * Each direction is a distinct single bit, so directions can be combined with or and tested
     * with and.
     */
    companion object {
        const val DPAD_NONE = 0x0
        const val DPAD_LEFT = 0x01
        const val DPAD_UP = 0x02
        const val DPAD_RIGHT = 0x04
        const val DPAD_DOWN = 0x08
    }
}
