package com.zalvatia.layoutbind;

import com.zalvatia.widget.menu.OnMenuItemListener;

/**
 * The bottom bar shown while a list selects items (see AfMultiChoiceListView).
 */
public interface SelectorBottomBar {
    void addMenuItem(int id, int icon, String text);

    void setMenuItemListener(OnMenuItemListener listener);

    void setVisibility(int visibility);
}
