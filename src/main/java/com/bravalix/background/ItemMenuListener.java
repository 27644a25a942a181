/*
 * Popup menu listener tied to one BackgroundListFragment. It forwards the chosen MenuItem to the
 * static BackgroundListFragment.onPopupItemClick and returns that method's result as whether the
 * click was handled.
 */
package com.bravalix.background;

import android.support.v7.widget.PopupMenu;
import android.view.MenuItem;

final class ItemMenuListener implements PopupMenu.OnMenuItemClickListener {

    private final BackgroundListFragment owner;

    private ItemMenuListener(BackgroundListFragment owner) {
        this.owner = owner;
    }

    public static PopupMenu.OnMenuItemClickListener create(BackgroundListFragment owner) {
        return new ItemMenuListener(owner);
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        return BackgroundListFragment.onPopupItemClick(this.owner, item);
    }

}
