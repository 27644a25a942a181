package com.bravalix;

import android.view.View;

/**
 * A tap on the tip loads the fonts again.
 */
class FontsRefreshListener implements View.OnClickListener {

    private final FontsActivity activity;

    FontsRefreshListener(FontsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.showLoading();
        activity.postTask(new FontsLoadTask(activity));
    }
}
