/*
 * Dialog click handler that restarts a failed background download with the card and listener the
 * failed callback held.
 */
package com.bravalix.application;

import android.content.DialogInterface;

final class RetryDownloadListener implements DialogInterface.OnClickListener {

    private final BackgroundManager.BackgroundDownloadCallback callback;

    private RetryDownloadListener(BackgroundManager.BackgroundDownloadCallback downloadCallback) {
        callback = downloadCallback;
    }

    public static DialogInterface.OnClickListener create(BackgroundManager.BackgroundDownloadCallback callback) {
        return new RetryDownloadListener(callback);
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // downloadBackground builds a fresh callback and does nothing if the card is already
        // marked downloaded.
        BackgroundManager.downloadBackground(callback.background, callback.listener);
    }
}
