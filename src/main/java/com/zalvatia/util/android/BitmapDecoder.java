/*
 * Never returns null: a failed decode becomes a UserMessageException with a fixed message.
 */
package com.zalvatia.util.android;

import android.graphics.Bitmap;

import com.bravalix.util.BitmapUtils;

/**
 * Decodes an image file (see BitmapUtils.decodeFileScaled).
 */
public class BitmapDecoder {

    public static Bitmap decode(String path, float scale) {
        Bitmap bitmap = BitmapUtils.decodeFileScaled(path, scale);
        if (bitmap == null) {
            throw new com.zalvatia.e.UserMessageException("无法读取图片");
        }
        return bitmap;
    }
}
