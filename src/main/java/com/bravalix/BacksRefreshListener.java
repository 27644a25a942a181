package com.bravalix;

import android.view.View;

/**
 * A tap on the tip loads the backgrounds again.
 */
class BacksRefreshListener implements View.OnClickListener {

    private final BacksActivity activity;

    BacksRefreshListener(BacksActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.showLoading();
        activity.postTask(new BacksLoadTask(activity));
    }
}
