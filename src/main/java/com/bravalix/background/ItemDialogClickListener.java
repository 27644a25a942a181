/*
 * Dialog click listener tied to one BackgroundListFragment and one CardItem, both fixed at
 * creation. Each click forwards the fragment, the item, the dialog and the clicked position to the
 * static BackgroundListFragment.onItemDialogClick.
 */
package com.bravalix.background;

import android.content.DialogInterface;

import com.bravalix.poem.model.CardItem;

final class ItemDialogClickListener implements DialogInterface.OnClickListener {

    private final BackgroundListFragment owner;
    private final CardItem item;

    private ItemDialogClickListener(BackgroundListFragment owner, CardItem item) {
        this.owner = owner;
        this.item = item;
    }

    public static DialogInterface.OnClickListener create(BackgroundListFragment owner, CardItem item) {
        return new ItemDialogClickListener(owner, item);
    }

    @Override
    public void onClick(DialogInterface dlg, int position) {
        BackgroundListFragment.onItemDialogClick(owner, item, dlg, position);
    }

}
