/*
 * Handles the result of the paid screenshot in PoemMenuFragment.captureScreen after
 * PointManager.spendPoints, posting both outcomes to the main thread. On success it saves the
 * screenshot, toasts the cost, marks the poem printed and runs the owner's follow-up prompts; on
 * failure it toasts the message.
 */
package com.bravalix.menu;

import com.points.PointManager;
import com.points.callback.PurchaseCallback;

class ShareDialogHelper implements PurchaseCallback {
    final PoemMenuFragment owner;
    final int cost;

    ShareDialogHelper(PoemMenuFragment owner, int cost) {
        this.owner = owner;
        this.cost = cost;
    }

    @Override
    public void onFailure(String message) {
        com.zalvatia.j.MainThread.post(() -> owner.mHost.toast("操作失败:" + message));
    }

    @Override
    public void onSuccess(String message, int rePayPrice) {
        com.zalvatia.j.MainThread.post(() -> {
            // When saving fails, the points stay spent and nothing else runs beyond
            // saveScreenshot's own toast.
            if (owner.saveScreenshot() != null) {
                String unit = PointManager.getInstance().getPointUnit();
                owner.mHost.toast("截图保存成功，消费" + cost + unit);
                owner.mPrinted = true;
                owner.afterAction();
                owner.showSettingsTip();
            }
        });
    }

}
