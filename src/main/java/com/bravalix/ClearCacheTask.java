/*
 * Runs as a WorkTask. onPrepare shows a progress message, onWorking clears the caches through
 * CacheManager, and onWorked hides the progress, shows a success toast and refreshes the cache
 * size on screen.
 */
package com.bravalix;

import com.zalvatia.cache.CacheManager;
import com.zalvatia.task.WorkTask;

/**
 * Clears the app's caches, then shows their size again.
 */
class ClearCacheTask extends WorkTask {

    private final AppSettingsActivity activity;

    ClearCacheTask(AppSettingsActivity activity, int what) {
        this.activity = activity;
    }

    @Override
    protected boolean onPrepare() {
        activity.showProgress("正在清除缓存...");
        return super.onPrepare();
    }

    @Override
    protected void onWorking() {
        CacheManager.getInstance().clearCache();
    }

    @Override
    protected void onWorked() {
        activity.hideProgress();
        activity.toast("清除缓存成功");
        activity.updateCacheSize();
    }
}
