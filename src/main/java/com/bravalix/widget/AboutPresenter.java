package com.bravalix.widget;

import android.app.Activity;

/**
 * The page's background under another name (see com.bravalix.layoutbind.AboutPresenter).
 */
public class AboutPresenter extends com.bravalix.layoutbind.AboutPresenter {

    public AboutPresenter(Activity activity) {
        super(activity);
    }

    public void loadInBackground() {
        bindBackground();
    }
}
