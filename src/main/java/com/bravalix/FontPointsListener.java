package com.bravalix;

import com.points.callback.PurchaseCallback;

/**
 * The font's points are paid: it downloads; else the user is told why not.
 */
class FontPointsListener implements PurchaseCallback {

    private final FontDetailActivity activity;

    FontPointsListener(FontDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(String unit, int points) {
        activity.pendingDownload = true;
        activity.onClickDownload(null);
    }

    @Override
    public void onFailure(String message) {
        activity.showTip(message);
    }
}
