package com.bravalix;

import com.bravalix.background.FontFragment;
import com.bravalix.entity.Entities;
import com.bravalix.entity.Font;

import java.util.List;

/**
 * Loads the fonts as the font list does (the built-in one, the downloaded ones, those of the
 * sources), then shows them; a failure shows the tip.
 */
class FontsLoadTask extends com.zalvatia.j.AfTask {

    private final FontsActivity activity;
    private final FontFragment list = new FontFragment();
    private List<Font> fonts;

    FontsLoadTask(FontsActivity activity) {
        this.activity = activity;
    }

    @Override
    protected void onWorking() {
        fonts = Entities.as(list.loadItems(null), Font.class);
    }

    @Override
    protected void onEnd() {
        activity.listView.onRefreshComplete();
        if (isFinish()) {
            activity.frameBinder.hideView();
            activity.fonts.clear();
            activity.fonts.addAll(fonts);
            activity.showFonts(activity.fonts);
        } else {
            activity.frameBinder.showView(activity.tipView);
        }
    }
}
