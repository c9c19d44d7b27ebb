package com.zalbero.sdk.cn.view.watermark;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.zalbero.sdk.cn.config.WaterMarkConfig;

/**
 * Draws the watermark of the platform permissions over the stream, repeated across the view and
 * turned by -30 degrees: WaterMarkConfig's text, or its image file, at its opacity. It takes no
 * touches.
 */
public class WaterMarkView extends View {
    public final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public String text;
    public Bitmap image;

    public WaterMarkView(Context context) {
        this(context, null);
    }

    public WaterMarkView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(Color.GRAY);
        paint.setTextSize(14 * getResources().getDisplayMetrics().density);
        setClickable(false);
        setFocusable(false);
    }

    /** Shown when the status is "1" (or "true") and there is text or an image to draw. */
    public static boolean isEnabled(String status) {
        return "1".equals(status) || "true".equalsIgnoreCase(status);
    }

    /** Reads WaterMarkConfig again and redraws. */
    public void refreshWatermark() {
        text = null;
        image = null;
        if (isEnabled(WaterMarkConfig.status)) {
            if (WaterMarkConfig.type == WaterMarkConfig.WatermarkType.image) {
                image = BitmapFactory.decodeFile(WaterMarkConfig.file);
            } else if (WaterMarkConfig.contentDesc != null && !WaterMarkConfig.contentDesc.isEmpty()) {
                text = WaterMarkConfig.contentDesc;
            }
        }
        paint.setAlpha((int) Math.round(WaterMarkConfig.visibility * 255));
        setVisibility(text != null || image != null ? VISIBLE : GONE);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (text == null && image == null) {
            return;
        }
        float stepX = image != null ? image.getWidth() * 2f : paint.measureText(text) + paint.getTextSize() * 4;
        float stepY = image != null ? image.getHeight() * 2f : paint.getTextSize() * 6;
        canvas.save();
        canvas.rotate(-30, getWidth() / 2f, getHeight() / 2f);
        int diagonal = (int) Math.hypot(getWidth(), getHeight());
        for (float y = -diagonal; y < diagonal; y += stepY) {
            for (float x = -diagonal; x < diagonal; x += stepX) {
                if (image != null) {
                    canvas.drawBitmap(image, x, y, paint);
                } else {
                    canvas.drawText(text, x, y, paint);
                }
            }
        }
        canvas.restore();
    }
}
