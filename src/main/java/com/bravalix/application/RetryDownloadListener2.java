package com.bravalix.application;

import android.content.DialogInterface;

final class RetryDownloadListener2 implements DialogInterface.OnClickListener {

    // com.bravalix.application.FontService.FontDownloadListener
    private final FontService.FontDownloadListener listener;


    private RetryDownloadListener2(final FontService.FontDownloadListener listener) {
        this.listener = listener;
    }

    public static android.content.DialogInterface.OnClickListener create(FontService.FontDownloadListener listener) {
        return new RetryDownloadListener2(listener);
    }

    @Override
    public void onClick(final DialogInterface dialog, final int which) {
        FontService.downloadFont(listener.font, listener.b);
    }

}
