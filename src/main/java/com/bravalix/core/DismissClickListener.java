/*
 * Shared click handler for the warning dialog: it dismisses the dialog and then shows the
 * PointManager UI over the top activity, unless that UI is already shown there.
 */
package com.bravalix.core;

import android.content.DialogInterface;

import com.zalvatia.Framework;
import com.zalvatia.activity.BaseActivity;
import com.points.PointManager;

final class DismissClickListener implements DialogInterface.OnClickListener {

    private static final DismissClickListener instance = new DismissClickListener();

    private DismissClickListener() {
    }

    public static DialogInterface.OnClickListener getInstance() {
        return instance;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();

        PointManager pm = PointManager.getInstance();
        {
            BaseActivity activity = Framework.getActivityManager().getTopActivity();
            // There may be no activity on top; the isShown check keeps the UI from being shown
            // twice.
            if (activity != null && !pm.isShown(activity)) {
                pm.show(activity);
            }
        }
    }
}
