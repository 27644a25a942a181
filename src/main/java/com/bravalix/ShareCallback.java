/*
 * On the dialog's confirm, sends App's share text as plain text with a subject. It always goes
 * through a chooser, so the user picks the target app each time; the fragment starts it, so the
 * fragment must still be attached.
 */
package com.bravalix;

import android.content.DialogInterface;
import android.content.Intent;

import com.bravalix.application.App;

/**
 * Shares the app's recommendation.
 */
class ShareCallback implements DialogInterface.OnClickListener {

    private final MenuFragment fragment;

    ShareCallback(MenuFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        Intent intent = new Intent(Intent.ACTION_SEND).setType("text/plain")
                .putExtra(Intent.EXTRA_SUBJECT, "分享").putExtra(Intent.EXTRA_TEXT, App.getShareText());
        fragment.startActivity(Intent.createChooser(intent, "选择分享方式"));
    }
}
