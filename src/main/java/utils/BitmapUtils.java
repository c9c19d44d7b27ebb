package utils;

import android.content.Context;
import android.graphics.Bitmap;

import java.io.FileOutputStream;
import java.io.IOException;

public abstract class BitmapUtils {

    /**
     * A copy of bitmap scaled by scale (at least 1 px a side). With recycle set the source is
     * recycled once the copy is made.
     */
    public static Bitmap scale(Bitmap bitmap, float scale, boolean recycle) {
        int width = Math.max(1, Math.round(bitmap.getWidth() * scale));
        int height = Math.max(1, Math.round(bitmap.getHeight() * scale));
        Bitmap scaled = Bitmap.createScaledBitmap(bitmap, width, height, true);
        if (recycle && scaled != bitmap) {
            bitmap.recycle();
        }
        return scaled;
    }

    /**
     * Writes bitmap as a JPEG file at path; false when it can't be written.
     */
    public static boolean saveBitmap(Context context, Bitmap bitmap, String path) {
        try (FileOutputStream out = new FileOutputStream(path)) {
            return bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
        } catch (IOException e) {
            return false;
        }
    }
}
