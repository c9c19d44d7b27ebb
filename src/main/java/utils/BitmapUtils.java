package utils;

import android.content.Context;
import android.graphics.Bitmap;

import java.io.FileOutputStream;
import java.io.IOException;

import app.log.Logger;

/** Scaling and saving of bitmaps. */
public abstract class BitmapUtils {

    /** A copy scaled by the factor (at least 1x1 px); the source is recycled when asked. */
    public static Bitmap scale(Bitmap source, float factor, boolean recycleSource) {
        int width = Math.max(1, Math.round(source.getWidth() * factor));
        int height = Math.max(1, Math.round(source.getHeight() * factor));
        Bitmap scaled = Bitmap.createScaledBitmap(source, width, height, true);
        if (recycleSource && scaled != source) {
            source.recycle();
        }
        return scaled;
    }

    /** Writes the bitmap as a JPEG file at path; true when it was written. */
    public static boolean saveBitmap(Context context, Bitmap bitmap, String path) {
        try (FileOutputStream out = new FileOutputStream(path)) {
            return bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
        } catch (IOException e) {
            Logger.error("BitmapUtils", "saveBitmap " + path + ": " + e);
            return false;
        }
    }
}
