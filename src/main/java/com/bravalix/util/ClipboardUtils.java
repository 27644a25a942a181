package com.bravalix.util;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;

/**
 * Copies text to the clipboard.
 */
public class ClipboardUtils {

    /**
     * Returns null when the text was copied, otherwise the error.
     */
    public static Exception copyText(Context context, String text) {
        try {
            ClipboardManager manager = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
            manager.setPrimaryClip(ClipData.newPlainText(null, text));
            return null;
        } catch (Exception e) {
            return e;
        }
    }

    public static Exception copy(Context context, String text) {
        return copyText(context, text);
    }
}
