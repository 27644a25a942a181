/*
 * Toasts the channel string from d() and DEBUG or RELEASE from App's debug flag, on two lines.
 * Returning true consumes the long press.
 */
package com.bravalix;

import android.view.View;

import com.bravalix.application.App;

/**
 * Holding the version shows the app's channel and build.
 */
class VersionLongClickListener implements View.OnLongClickListener {

    private final AppAboutActivity activity;

    VersionLongClickListener(AppAboutActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onLongClick(View view) {
        activity.toast("渠道标识：" + com.andadvert.a_2.a().d() + "\r\n版本标识：" + (App.getInstance().isDebug() ? "DEBUG" : "RELEASE"));
        return true;
    }
}
