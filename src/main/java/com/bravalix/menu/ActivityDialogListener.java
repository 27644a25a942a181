/*
 * Turns a dialog button click into a call to PoemMenuFragment.access$3000, passing along the
 * PagerActivity captured at creation, the dialog and the clicked button index.
 */
package com.bravalix.menu;

import android.content.DialogInterface;

final class ActivityDialogListener implements DialogInterface.OnClickListener {
    private final com.zalvatia.activity.PagerActivity activity;

    private ActivityDialogListener(com.zalvatia.activity.PagerActivity activity) {

        this.activity = activity;
    }

    /**
     * The constructor is private, so this factory is the only way to build the listener.
     */
    public static DialogInterface.OnClickListener create(com.zalvatia.activity.PagerActivity activity) {

        return new ActivityDialogListener(activity);
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        PoemMenuFragment.access$3000(activity, dialogInterface, i);
    }
}
