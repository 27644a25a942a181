package com.zalvatia.layoutbind;

import com.zalvatia.widget.menu.OnMenuItemListener;

/**
 * The title bar shown while a list selects items (see AfMultiChoiceListView).
 */
public interface AfSelectorTitlebar {
    void addMenuItem(String text, int id);

    void setMenuItemListener(OnMenuItemListener listener);

    void setVisibility(int visibility);
}
