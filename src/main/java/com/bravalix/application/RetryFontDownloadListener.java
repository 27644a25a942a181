/*
 * Restarts a font download from a dialog button, reusing what the failed download's listener kept.
 */
package com.bravalix.application;

import android.content.DialogInterface;

/**
 * Dialog button that restarts a failed font download.
 */
final class RetryFontDownloadListener implements DialogInterface.OnClickListener {

    private final FontService.FontDownloadListener listener;

    private RetryFontDownloadListener(final FontService.FontDownloadListener listener) {
        this.listener = listener;
    }

    public static android.content.DialogInterface.OnClickListener create(FontService.FontDownloadListener listener) {
        return new RetryFontDownloadListener(listener);
    }

    @Override
    public void onClick(final DialogInterface dialog, final int which) {
        // The same font is fetched again with the original delegate, so whoever followed the first
        // download hears the retry; the button pressed is not checked.
        FontService.downloadFont(listener.font, listener.delegate);
    }

}
