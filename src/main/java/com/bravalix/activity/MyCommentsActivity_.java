/*
 * Wraps MyCommentsActivity to inject its poetry service and to announce content-view changes
 * through a notifier. onCreate makes this instance's notifier current, injects the service, runs
 * the parent's onCreate, then restores the previous notifier. Each setContentView overload
 * notifies after the view is set.
 */
package com.bravalix.activity;

import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;

public final class MyCommentsActivity_
    extends MyCommentsActivity
    implements org.androidannotations.api.view.HasViews
{

    private final org.androidannotations.api.view.OnViewChangedNotifier holder = new org.androidannotations.api.view.OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The replaced notifier is kept and restored after super.onCreate.
        org.androidannotations.api.view.OnViewChangedNotifier contextHolder = org.androidannotations.api.view.OnViewChangedNotifier.replaceNotifier(holder);
        // poetryService is assigned before super.onCreate so it is ready during the parent's
        // setup.
        injectFields(savedInstanceState);
        super.onCreate(savedInstanceState);
        org.androidannotations.api.view.OnViewChangedNotifier.replaceNotifier(contextHolder);
    }

    private void injectFields(Bundle savedInstanceState) {
        poetryService = com.bravalix.service.PoetryService_.getInstance_(this);
    }

    @Override
    public void setContentView(int layoutResID) {
        // Notifying after the view is set lets listeners see the new layout.
        super.setContentView(layoutResID);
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
     * Returns a new intent builder tied to the given context.
     */
    public static MyCommentsIntentBuilder intent(Context context) {
        return new MyCommentsIntentBuilder(context);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // A first back press below API level 5 is mapped to onBackPressed, then passed to super.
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
