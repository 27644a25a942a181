package com.bravalix.ui;

import android.app.Activity;

/**
 * The title bar under another name (see com.bravalix.layoutbind.ActionBar).
 */
public class ActionBar extends com.bravalix.layoutbind.ActionBar {

    public ActionBar(Activity activity) {
        super(activity);
    }
}
