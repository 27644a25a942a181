/*
 * Handles the result of the paid screenshot-and-share path in PoemMenuFragment.captureAndShare
 * once PointManager.spendPoints finishes. Both outcomes are moved to the main thread. On success
 * it saves the screenshot, marks the poem printed, shares the file and runs the owner's follow-up
 * prompts.
 */
package com.bravalix.menu;

import com.points.PointManager;
import com.points.callback.PurchaseCallback;

import java.io.File;

class ExportDialogHelper implements PurchaseCallback {
    final PoemMenuFragment owner;
    final int cost;

    ExportDialogHelper(PoemMenuFragment owner, int cost) {
        this.owner = owner;
        this.cost = cost;
    }

    @Override
    public void onFailure(String message) {
        com.zalvatia.AfFramework.runOnMainThread(() -> owner.mHost.toast("操作失败:" + message));
    }

    @Override
    public void onSuccess(String message, int rePayPrice) {
        com.zalvatia.AfFramework.runOnMainThread(() -> {
            File file = owner.saveScreenshot();
            // A null file means saveScreenshot failed and already showed its own toast, so the
            // points are spent but no success steps run.
            if (file != null) {
                owner.mPrinted = true;
                String unit = PointManager.getInstance().getPointUnit();
                owner.mHost.toast("截图保存成功，消费" + cost + unit);
                PoemMenuFragment.shareWithChooser(owner.getContext(), "截图并分享", owner.mTitle, owner.mPoetry, file);
                owner.afterAction();
                owner.showSettingsTip();
            }
        });
    }

}
