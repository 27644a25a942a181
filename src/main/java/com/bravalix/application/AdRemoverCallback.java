/*
 * Receives the point SDK's spend result and moves the follow-up work onto the main thread. Failure
 * is handed to AdRemoveRunnable together with the SDK's message. Success records removal with the
 * current date, resets the shown-ad count, toasts the amount spent, posts AdRemovedEvent and runs
 * the caller's follow-up.
 */
package com.bravalix.application;

import android.os.Handler;
import android.os.Looper;

import com.pointsdk.callback.PurchaseCallback;
import com.pointsdk.util.TextCodec;
import com.bravalix.event.AdRemovedEvent;

import java.util.Date;

final class AdRemoverCallback implements PurchaseCallback {

    final com.zalvatia.b.c.AfPager page;

    final Runnable runnable;

    AdRemoverCallback(final com.zalvatia.b.c.AfPager page, final Runnable runnable) {
        this.page = page;
        this.runnable = runnable;
    }

    @Override
    public void onFailure(String info) {
        // The failure text becomes the message that AdRemoveRunnable shows before the balance.
        com.zalvatia.j.MainThread.post(AdRemoveRunnable.create(page, runnable, info));
    }

    @Override
    public void onSuccess(final String name, final int cost) {
        // Posted to the main looper because the page's progress indicator and toast are touched.
        new Handler(Looper.getMainLooper()).post(new com.zalvatia.j.RunnableTask() {
            @Override
            protected void onWorking() {
                String prefix = TextCodec.decode("12325226d4e9e220335151025d84cf7132beeeec03eb044cd06572e3d7f5c1c7");
                String suffix = TextCodec.decode("b7c822c1c1947e9be82769c52777a6fc");
                page.hideProgress();
                // Flag and date are written together, so restoreRemoveIfExpired measures expiry
                // from this moment.
                AdRemover.setRemoved(true);
                AdRemover.setRemovedDate(new Date());
                AdRemover.resetShowAdCount();
                // The amount shown comes from AdRemover.removeCost as loaded just before the
                // spend, followed by the point name the SDK passed.
                String information = prefix + AdRemover.removeCost + name + suffix + "！";
                page.toast(information);

                com.zalvatia.AfFramework.eventBus().post(new AdRemovedEvent());

                if (runnable != null) {
                    runnable.run();
                }
            }
        });
    }

}
