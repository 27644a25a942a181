/*
 * Dialog click handler bound to one fragment and one ValueStore. Each click forwards both, along
 * with the dialog and the button index, to PoemMenuFragment.access$3100.
 */
package com.bravalix.menu;

import android.content.DialogInterface;

final class ConfirmDialogListener implements DialogInterface.OnClickListener {
    private final PoemMenuFragment owner;
    private final com.zalvatia.b.ValueStore store;

    private ConfirmDialogListener(PoemMenuFragment owner, com.zalvatia.b.ValueStore store) {

        this.owner = owner;
        this.store = store;
    }

    /**
     * The constructor is private, so this factory is the only way to pair a fragment with its
     * store.
     */
    public static DialogInterface.OnClickListener create(PoemMenuFragment owner, com.zalvatia.b.ValueStore store) {

        return new ConfirmDialogListener(owner, store);
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        PoemMenuFragment.access$3100(owner, store, dialogInterface, i);
    }
}
