/*
 * Listener for the confirm button that remembers the fragment and offer the dialog was shown for.
 * A click starts that download through startDownload, and create builds a new instance for each
 * dialog.
 */
package com.l.stream.advert;

import android.content.DialogInterface;

import com.points.model.Sponsor;

final class DownloadClickListener implements DialogInterface.OnClickListener {

    private final AdvertFragment owner;
    private final Sponsor advert;

    private DownloadClickListener(AdvertFragment owner, Sponsor advert) {
        this.owner = owner;
        this.advert = advert;
    }

    public static DialogInterface.OnClickListener create(AdvertFragment owner, Sponsor advert) {
        return new DownloadClickListener(owner, advert);
    }

    @Override
    public void onClick(DialogInterface dlg, int which) {
        owner.startDownload(advert);
    }
}
