/*
 * Shared stateless listener for the dialog's cancel button. Every click forwards to
 * AdvertFragment.cancelDownload, which only posts a tracking event.
 */
package com.l.stream.advert;

import android.content.DialogInterface;

final class CancelClickListener implements DialogInterface.OnClickListener {

    private static final CancelClickListener INSTANCE = new CancelClickListener();

    private CancelClickListener() {}

    public static DialogInterface.OnClickListener getInstance() {
        return INSTANCE;
    }

    @Override
    public void onClick(DialogInterface dlg, int which) {
        AdvertFragment.cancelDownload(dlg, which);
    }
}
