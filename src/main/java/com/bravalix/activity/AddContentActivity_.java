/*
 * Wraps AddContentActivity to supply its four service fields and to announce content-view changes
 * through a notifier. onCreate makes this instance's notifier current, injects the services, runs
 * the parent's onCreate, then restores the previous notifier. Every setContentView overload calls
 * notifyViewChanged after the view is set.
 */
package com.bravalix.activity;

import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;

public final class AddContentActivity_
    extends AddContentActivity
    implements org.androidannotations.api.view.HasViews
{

    /**
     * Collects listeners registered while it is the current notifier and tells them about view
     * changes.
     */
    private final org.androidannotations.api.view.OnViewChangedNotifier holder = new org.androidannotations.api.view.OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // replaceNotifier returns the notifier that was current, which is restored after
        // super.onCreate.
        org.androidannotations.api.view.OnViewChangedNotifier contextHolder = org.androidannotations.api.view.OnViewChangedNotifier.replaceNotifier(holder);
        // Injection comes before super.onCreate so the services are already set when the parent's
        // own onCreate uses them.
        injectFields(savedInstanceState);
        super.onCreate(savedInstanceState);
        org.androidannotations.api.view.OnViewChangedNotifier.replaceNotifier(contextHolder);
    }

    private void injectFields(Bundle savedInstanceState) {
        leaveWordService = com.bravalix.service.LeaveWordService_.getInstance_(this);
        contentService = com.bravalix.service.ContentService_.getInstance_(this);
        commentService = com.bravalix.service.CommentService_.getInstance_(this);
        poetryService = com.bravalix.service.PoetryService_.getInstance_(this);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Notifying after super.setContentView lets listeners look up views in the new layout.
        holder.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        holder.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        holder.notifyViewChanged(this);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Below API level 5 a first back press (repeat count 0) is routed to onBackPressed; the
        // event is still passed to super either way.
        if (org.androidannotations.api.SdkVersionHelper.getSdkInt() < Build.VERSION_CODES.ECLAIR) {
            if (keyCode == KeyEvent.KEYCODE_BACK) {
                if (event.getRepeatCount() == 0) {
                    this.onBackPressed();
                }
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public View findViewById(int id) {
        return super.findViewById(id);
    }
}
