package com.bravalix.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

/**
 * Decoding and scaling of bitmaps.
 */
public class BitmapUtils {

    /**
     * Decodes the image file at scale (1 keeps its size); null when the file can't be decoded.
     */
    public static Bitmap decodeFileScaled(String path, float scale) {
        Bitmap bitmap = BitmapFactory.decodeFile(path);
        if (bitmap == null || scale == 1.0f) {
            return bitmap;
        }
        int width = Math.max(1, Math.round(bitmap.getWidth() * scale));
        int height = Math.max(1, Math.round(bitmap.getHeight() * scale));
        Bitmap scaled = Bitmap.createScaledBitmap(bitmap, width, height, true);
        if (scaled != bitmap) {
            bitmap.recycle();
        }
        return scaled;
    }

    /**
     * A copy of the bitmap at the given size; the source is left as it is.
     */
    public static Bitmap scaleBitmap(Bitmap bitmap, int width, int height, boolean filter) {
        return Bitmap.createScaledBitmap(bitmap, width, height, filter);
    }
}
