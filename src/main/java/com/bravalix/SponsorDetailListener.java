/*
 * Opens a second dialog with the sponsor's name and description and one 我知道了 button.
 * activity.sponsor must be set before this dialog is shown.
 */
package com.bravalix;

import android.content.DialogInterface;

/**
 * Shows what the sponsor's app is.
 */
class SponsorDetailListener implements DialogInterface.OnClickListener {

    private final FontDetailActivity activity;

    SponsorDetailListener(FontDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.showDialog(activity.sponsor.Name, activity.sponsor.Description, "我知道了", null);
    }
}
