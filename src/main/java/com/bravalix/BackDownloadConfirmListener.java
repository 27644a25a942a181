/*
 * Dialog listener bound to one background: a press of any button passes that background to the
 * activity's onClickDownload.
 */
package com.bravalix;

import android.content.DialogInterface;

import com.bravalix.entity.Background;

/**
 * The download is confirmed.
 */
class BackDownloadConfirmListener implements DialogInterface.OnClickListener {

    private final BacksActivity activity;
    /**
     * The background is fixed at construction, so the dialog acts on the background it was shown
     * for.
     */
    private final Background background;

    BackDownloadConfirmListener(BacksActivity activity, Background background) {
        this.activity = activity;
        this.background = background;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.onClickDownload(background);
    }
}
