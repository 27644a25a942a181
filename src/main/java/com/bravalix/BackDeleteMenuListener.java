/*
 * Handles the background detail menu. For item 100 it deletes the background through
 * BackgroundManager, hands the background back to the caller as RESULT_OK with a delete flag, and
 * closes the screen.
 */
package com.bravalix;

import android.app.Activity;
import android.view.MenuItem;

import com.zalvatia.feature.AfIntent;
import com.zalvatia.widget.menu.OnMenuItemListener;
import com.bravalix.application.BackgroundManager;
import com.bravalix.entity.Entities;
import com.bravalix.poem.model.CardItem;

/**
 * Deletes the background (menu item 100) and tells the grid.
 */
class BackDeleteMenuListener implements OnMenuItemListener {

    private final BackDetailActivity activity;

    BackDeleteMenuListener(BackDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        if (item.getItemId() == 100) {
            BackgroundManager.deleteBackground(Entities.as(activity.background, CardItem.class));
            // The result holds the background under EXTRA_RESULT and true under EXTRA_DELETE.
            activity.setResult(Activity.RESULT_OK, new AfIntent(null).put("EXTRA_RESULT", activity.background).put("EXTRA_DELETE", true));
            activity.finish();
        }
        // The method returns true for every item, including items other than 100.
        return true;
    }
}
