/*
 * Receives the result of the 40-point award scheduled by PoemMenuFragment.scheduleRating. Failures
 * are ignored.
 */
package com.bravalix.menu;

import com.points.callback.PurchaseCallback;
import com.bravalix.event.GoodReputationEvent;

class ToastHelper implements PurchaseCallback {
    final PoemMenuFragment owner;

    ToastHelper(PoemMenuFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onFailure(String message) {
    }

    @Override
    public void onSuccess(String message, int rePayPrice) {
        // The event is posted on the calling thread. The toast then runs on the main thread, only
        // when an activity is on top, and shows the message followed by "40".
        com.zalvatia.AfFramework.eventBus().post(new GoodReputationEvent());
        com.zalvatia.AfFramework.runOnMainThread(() -> {
            com.zalvatia.activity.PagerActivity activity = com.zalvatia.AfFramework.pageManager().getTopActivity();
            if (activity != null) {
                activity.toast("奖励" + message + "40");
            }
        });
    }

}
