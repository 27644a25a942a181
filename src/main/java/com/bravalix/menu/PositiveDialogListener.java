/*
 * Dialog button handler that forwards each click, with the dialog and the button index, to
 * PoemMenuFragment.access$3200 for the fragment captured when create was called.
 */
package com.bravalix.menu;

import android.content.DialogInterface;

final class PositiveDialogListener implements DialogInterface.OnClickListener {
    private final PoemMenuFragment owner;

    private PositiveDialogListener(PoemMenuFragment owner) {

        this.owner = owner;
    }

    public static DialogInterface.OnClickListener create(PoemMenuFragment owner) {

        return new PositiveDialogListener(owner);
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        PoemMenuFragment.access$3200(owner, dialogInterface, i);
    }
}
