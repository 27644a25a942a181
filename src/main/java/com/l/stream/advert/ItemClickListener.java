/*
 * Listener for a row's download button. It passes the row's item to the fragment's onItemClick
 * with index -1, so the network check is skipped.
 */
package com.l.stream.advert;

import android.view.View;

final class ItemClickListener implements View.OnClickListener {

    private final AdvertItemAdapter item;

    private ItemClickListener(AdvertItemAdapter item) {
        this.item = item;
    }

    public static View.OnClickListener create(AdvertItemAdapter item) {
        return new ItemClickListener(item);
    }

    @Override
    public void onClick(View v) {
        item.fragment.onItemClick(item.item, -1);
    }
}
