/*
 * Hands the sponsor's Id to this activity's AdvertKernel instance to start the download. It reads
 * activity.sponsor only when tapped, so the sponsor must be set by then.
 */
package com.bravalix;

import android.content.DialogInterface;

import com.wpadvert.kernel.AdvertKernel;

/**
 * Downloads the sponsor's app.
 */
class SponsorDownloadListener implements DialogInterface.OnClickListener {

    private final FontDetailActivity activity;

    SponsorDownloadListener(FontDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        AdvertKernel.getInstance(activity).download(activity, activity.sponsor.Id);
    }
}
