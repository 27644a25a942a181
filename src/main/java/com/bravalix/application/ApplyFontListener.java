/*
 * Dialog button handler for the font-download-finished dialog. On click it opens
 * FontViewerFragment in the given activity, passing the listener's font under "EXTRA_DATA"; which
 * button or dialog was clicked is not consulted.
 */
package com.bravalix.application;

import android.content.DialogInterface;

import com.bravalix.background.FontViewerFragment;

final class ApplyFontListener implements DialogInterface.OnClickListener {

    private final FontService.FontDownloadListener listener;

    private final com.zalvatia.activity.PagerActivity activity;

    private ApplyFontListener(final FontService.FontDownloadListener listener, final com.zalvatia.activity.PagerActivity activity) {
        this.listener = listener;
        this.activity = activity;
    }

    public static android.content.DialogInterface.OnClickListener create(FontService.FontDownloadListener listener, com.zalvatia.activity.PagerActivity activity) {
        return new ApplyFontListener(listener, activity);
    }

    @Override
    public void onClick(final DialogInterface dialog, final int which) {
        // The font is read from the listener at click time, not when the handler was created.
        activity.startFragment(FontViewerFragment.class, "EXTRA_DATA", listener.font);
    }

}
