package com.zalvatia.api.adapter.listener;

import android.view.View;

/**
 * Hears clicks and long clicks on the items of a list.
 */
public interface ItemListener {

    void onItemClick(View view, int position);

    boolean onItemLongClick(View view, int position);
}
