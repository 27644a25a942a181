package com.bravalix.application;

import android.content.DialogInterface;

final class RetryFontDownloadListener implements DialogInterface.OnClickListener {

    // com.bravalix.application.FontService.FontDownloadListener
    private final FontService.FontDownloadListener listener;


    private RetryFontDownloadListener(final FontService.FontDownloadListener listener) {
        this.listener = listener;
    }

    public static android.content.DialogInterface.OnClickListener create(FontService.FontDownloadListener listener) {
        return new RetryFontDownloadListener(listener);
    }

    @Override
    public void onClick(final DialogInterface dialog, final int which) {
        FontService.downloadFont(listener.font, listener.delegate);
    }

}
