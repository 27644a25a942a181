/*
 * Wraps AvLeaveWordReplysActivity to inject its leave-word service, announce content-view changes
 * and forward results. onCreate makes this instance's notifier current for injection and the
 * parent's onCreate, then restores the previous one. Each setContentView overload notifies after
 * setting the view, and onActivityResult hands request code 10 to onReplyResult.
 */
package com.bravalix.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;

public final class AvLeaveWordReplysActivity_
    extends AvLeaveWordReplysActivity
    implements org.androidannotations.api.view.HasViews
{

    private final org.androidannotations.api.view.OnViewChangedNotifier holder = new org.androidannotations.api.view.OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The previous notifier is kept so it can be put back once super.onCreate returns.
        org.androidannotations.api.view.OnViewChangedNotifier contextHolder = org.androidannotations.api.view.OnViewChangedNotifier.replaceNotifier(holder);
        // Services are set before super.onCreate so the parent's own setup can use them.
        injectFields(savedInstanceState);
        super.onCreate(savedInstanceState);
        org.androidannotations.api.view.OnViewChangedNotifier.replaceNotifier(contextHolder);
    }

    private void injectFields(Bundle savedInstanceState) {
        leaveWordService = com.bravalix.service.LeaveWordService_.getInstance_(this);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Notifying after the view is set lets registered listeners find views in the new layout.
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

    /**
     * Returns a fresh intent builder bound to the given context for starting this activity.
     */
    public static AvLeaveWordReplysIntentBuilder intent(Context context) {
        return new AvLeaveWordReplysIntentBuilder(context);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only below API level 5 does a first back press get routed to onBackPressed; super still
        // receives the key.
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
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 10 is acted on; any other code gets just the parent's handling.
        switch (requestCode) {
            case  10 :
                onReplyResult(resultCode, data);
                break;
        }
    }

    @Override
    public View findViewById(int id) {
        return super.findViewById(id);
    }
}
