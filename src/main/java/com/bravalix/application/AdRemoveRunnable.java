/*
 * Runs on the main thread after a point purchase reports failure. It hides the page's progress
 * indicator and then reads the stored removal flag again. If removal is already recorded, it
 * congratulates the user, posts AdRemovedEvent and runs the follow-up. Otherwise it shows the
 * failure message with the current point balance and opens the offer screen so more points can be
 * earned.
 */
package com.bravalix.application;

import com.pointsdk.PointBalance;
import com.pointsdk.PointManager;
import com.pointsdk.util.TextCodec;
import com.bravalix.event.AdRemovedEvent;

final class AdRemoveRunnable implements Runnable {

    private final com.zalvatia.b.c.AfPager page;
    private final Runnable runnable;
    private final String message;

    private AdRemoveRunnable(final com.zalvatia.b.c.AfPager page, final Runnable runnable, final String message) {
        this.page = page;
        this.runnable = runnable;
        this.message = message;
    }

    public static Runnable create(com.zalvatia.b.c.AfPager page, Runnable runnable, String message) {
        return new AdRemoveRunnable(page, runnable, message);
    }

    @Override
    public void run() {
        page.hideProgress();
        // A failed spend still ends in the success branch when the stored removal flag is already
        // true.
        if (AdRemover.isRemoved()) {
            String information = "恭喜您！成功去除" + TextCodec.getAdName() + "！";
            page.toast(information);
            com.zalvatia.AfFramework.eventBus().post(new AdRemovedEvent());
            if (runnable != null) {
                runnable.run();
            }
        } else {
            PointManager poinit = PointManager.getInstance();
            String payMessage = message + "，";
            // The message passed in from the failed spend is shown first, followed by the currency
            // name and the balance read for this page's context.
            page.toast(payMessage + "当前" + poinit.getCurrencyName() + ":" + PointBalance.get(page.getContext()));
            PointManager.getInstance().showOffers(page.getPageActivity());
        }
    }

}
