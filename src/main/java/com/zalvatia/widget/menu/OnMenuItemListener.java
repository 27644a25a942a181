package com.zalvatia.widget.menu;

import android.view.MenuItem;

/**
 * Hears the menu items of a title or selector bar.
 */
public interface OnMenuItemListener {
    boolean onMenuItemClick(MenuItem item);
}
