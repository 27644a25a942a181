package com.bravalix;

import com.points.callback.PurchaseCallback;
import com.bravalix.entity.Background;

/**
 * The background's points are paid: it downloads; else the user is told why not.
 */
class BackPointsListener implements PurchaseCallback {

    private final BacksActivity activity;
    private final Background background;

    BackPointsListener(BacksActivity activity, Background background) {
        this.activity = activity;
        this.background = background;
    }

    @Override
    public void onSuccess(String unit, int points) {
        activity.showTip(background.Name + "正在下载中...");
        activity.download(background);
    }

    @Override
    public void onFailure(String message) {
        activity.showTip(message);
    }
}
