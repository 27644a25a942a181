package com.zalvatia.layoutbind;

import android.app.Activity;

/**
 * Readable name of the title bar i.
 */
public class TitleBar extends PageBar {

    public TitleBar(Activity activity) {
        super(activity);
    }
}
