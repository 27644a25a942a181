/*
 * When activity.openAward is set, a long press on the title asks PointManager to award
 * activity.awardPoints. It then toasts either the failure message or the points with their unit.
 */
package com.bravalix;

import android.view.View;

import com.points.PointManager;
import com.points.callback.PurchaseCallback;

/**
 * Holding the title asks for the reward points, where the reward is open.
 */
class TitleLongClickListener implements View.OnLongClickListener {

    private final AppAboutActivity activity;

    TitleLongClickListener(AppAboutActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onLongClick(View view) {
        if (activity.openAward) {
            PointManager.getInstance().awardPoints(activity, activity.awardPoints, new PurchaseCallback() {
                @Override
                public void onFailure(String message) {
                    activity.toast(message);
                }

                @Override
                public void onSuccess(String unit, int points) {
                    activity.toast("奖励" + points + unit);
                }
            });
        }
        // Returning true consumes the long press even when the award is closed, so no click
        // follows.
        return true;
    }
}
