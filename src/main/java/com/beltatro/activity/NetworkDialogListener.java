/*
 * Dialog listener that finishes the attract activity.
 */
package com.beltatro.activity;

import android.content.DialogInterface;

/**
 * "No network" acknowledged: the attract page closes.
 */
class NetworkDialogListener implements DialogInterface.OnClickListener {

    private final AttractActivity activity;

    NetworkDialogListener(AttractActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The pressed button is not checked, so every button of the dialog closes the page.
        activity.finish();
    }
}
