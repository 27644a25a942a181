/*
 * Dialog click handler that opens the background viewer for the card a download callback holds.
 * create pairs that callback with the activity that showed the dialog.
 */
package com.bravalix.application;

import android.content.DialogInterface;

import com.zalvatia.activity.FrameActivity;
import com.bravalix.background.BackViewerFragment;

final class ApplyBackgroundListener implements DialogInterface.OnClickListener {

    private final BackgroundManager.BackgroundDownloadCallback callback;

    private final FrameActivity activity;

    private ApplyBackgroundListener(BackgroundManager.BackgroundDownloadCallback downloadCallback, FrameActivity host) {
        callback = downloadCallback;
        activity = host;
    }

    public static DialogInterface.OnClickListener create(BackgroundManager.BackgroundDownloadCallback callback, FrameActivity activity) {
        return new ApplyBackgroundListener(callback, activity);
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The card is passed under "EXTRA_DATA", the same key onNotifyClick in BackgroundManager
        // uses when it opens this fragment.
        activity.startFragment(BackViewerFragment.class, "EXTRA_DATA", callback.background);
    }

}
