/*
 * Dialog click listener that keeps a fragment and a raw List given at creation, storing the list
 * reference as passed. Each click hands both, with the dialog and clicked position, to the static
 * BackgroundListFragment.onListDialogClick.
 */
package com.bravalix.background;

import android.content.DialogInterface;

import java.util.List;

final class ListDialogClickListener implements DialogInterface.OnClickListener {

    private final BackgroundListFragment owner;
    private final List items;

    private ListDialogClickListener(BackgroundListFragment owner, List list) {
        this.owner = owner;
        items = list;
    }

    public static DialogInterface.OnClickListener create(BackgroundListFragment owner, List list) {
        return new ListDialogClickListener(owner, list);
    }

    @Override
    public void onClick(DialogInterface dlg, int position) {
        BackgroundListFragment.onListDialogClick(owner, items, dlg, position);
    }

}
