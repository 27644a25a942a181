package com.bravalix;

import com.bravalix.background.BackgroundListFragment;
import com.bravalix.entity.Background;
import com.bravalix.entity.Entities;

import java.util.List;

/**
 * Loads the backgrounds as the background list does (the downloaded ones, then those of the
 * sources), then shows them; a failure shows the tip.
 */
class BacksLoadTask extends com.zalvatia.j.AfTask {

    private final BacksActivity activity;
    private final BackgroundListFragment list = new BackgroundListFragment();
    private List<Background> backgrounds;

    BacksLoadTask(BacksActivity activity) {
        this.activity = activity;
    }

    @Override
    protected void onWorking() {
        backgrounds = Entities.as(list.loadItems(null), Background.class);
    }

    @Override
    protected void onEnd() {
        activity.listView.onRefreshComplete();
        if (isFinish()) {
            activity.frameBinder.hideView();
            activity.backgrounds.clear();
            activity.backgrounds.addAll(backgrounds);
            activity.showBackgrounds(activity.backgrounds);
        } else {
            activity.frameBinder.showView(activity.tipView);
        }
    }
}
