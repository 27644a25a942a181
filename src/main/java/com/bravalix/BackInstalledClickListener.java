package com.bravalix;

import android.app.Activity;
import android.view.View;

import com.zalvatia.feature.AfIntent;

/**
 * The background is installed: back to the grid, which shows it first.
 */
class BackInstalledClickListener implements View.OnClickListener {

    private final BackDetailActivity activity;

    BackInstalledClickListener(BackDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.setResult(Activity.RESULT_OK, new AfIntent(null).put("EXTRA_RESULT", activity.background));
        activity.finish();
    }
}
