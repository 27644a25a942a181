/*
 * Handles the font detail menu. For item 100 it deletes the font through FontService, hands it
 * back to the caller as RESULT_OK with true under EXTRA_DELETE, and closes the screen.
 */
package com.bravalix;

import android.app.Activity;
import android.view.MenuItem;

import com.zalvatia.feature.AfIntent;
import com.zalvatia.widget.menu.OnMenuItemListener;
import com.bravalix.application.FontService;
import com.bravalix.entity.Entities;
import com.bravalix.poem.model.ThemeItem;

/**
 * Deletes the font (menu item 100) and tells the grid.
 */
class FontDeleteMenuListener implements OnMenuItemListener {

    private final FontDetailActivity activity;

    FontDeleteMenuListener(FontDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        if (item.getItemId() == 100) {
            FontService.deleteFont(Entities.as(activity.font, ThemeItem.class));
            activity.setResult(Activity.RESULT_OK, new AfIntent(null).put("EXTRA_RESULT", activity.font).put("EXTRA_DELETE", true));
            activity.finish();
        }
        // The method returns true for every item, not only for 100.
        return true;
    }
}
