/*
 * A PageBar built in bottom mode (added below the page, no back button, items shown) and hidden
 * until the list shows its selectors.
 */
package com.zalvatia.layoutbind;

import android.app.Activity;
import android.widget.TextView;

/**
 * The selector bottom bar, below the page's view.
 */
public class SelectorBottomBarImpl extends PageBar implements SelectorBottomBar {

    public static final int ICON_DELETE = android.R.drawable.ic_menu_delete;

    public SelectorBottomBarImpl(Activity activity) {
        super(activity, true);
        setVisibility(GONE);
    }

    @Override
    public void addMenuItem(int id, int icon, String text) {
        // The new button is the last child of items, so the icon goes on its left side.
        addMenuItem(text, id);
        ((TextView) items.getChildAt(items.getChildCount() - 1)).setCompoundDrawablesWithIntrinsicBounds(icon, 0, 0, 0);
    }
}
