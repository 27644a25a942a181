package com.bravalix.layoutbind;

import android.app.Activity;

import com.zalvatia.layoutbind.AfSelectorTitlebar;

/**
 * The title bar shown while a list selects items: its menu items are always shown.
 */
public class ActionTitleBar extends ActionBar implements AfSelectorTitlebar {

    public ActionTitleBar(Activity activity) {
        super(activity);
        setFunction(1);
    }
}
