package com.bravalix;

import android.app.Activity;
import android.view.View;

import com.zalvatia.feature.AfIntent;

/**
 * The font is installed: back to the grid, which shows it first.
 */
class FontInstalledClickListener implements View.OnClickListener {

    private final FontDetailActivity activity;

    FontInstalledClickListener(FontDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.setResult(Activity.RESULT_OK, new AfIntent(null).put("EXTRA_RESULT", activity.font));
        activity.finish();
    }
}
