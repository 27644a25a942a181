package com.zalvatia.layoutbind;

import android.app.Activity;

/**
 * Another name of PageBar.
 */
public class TitleBar extends PageBar {

    public TitleBar(Activity activity) {
        super(activity);
    }
}
