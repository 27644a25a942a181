package com.bravalix.menu;

import com.points.callback.PurchaseCallback;
import com.bravalix.event.GoodReputationEvent;

/**
 * Reward callback from scheduleRating. The event is posted before the message. Failures are
 * silent; "40" must match the awarded amount.
 */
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
        com.zalvatia.a_2.eventBus().post(new GoodReputationEvent());
        com.zalvatia.a_2.runOnMainThread(() -> {
            com.zalvatia.activity.a_2 activity = com.zalvatia.a_2.pageManager().getTopActivity();
            if (activity != null) {
                activity.toast("奖励" + message + "40");
            }
        });
    }

}
