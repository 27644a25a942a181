/*
 * Wraps AvPoetryCommentsActivity to inject its comment service, announce content-view changes and
 * forward results. onCreate makes this instance's notifier current while fields are injected and
 * the parent's onCreate runs, then restores the previous notifier. Each setContentView overload
 * notifies after setting the view, and onActivityResult passes request code 10, with its result
 * code and data, to onCommentResult.
 */
package com.bravalix.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;

public final class AvPoetryCommentsActivity_
    extends AvPoetryCommentsActivity
    implements org.androidannotations.api.view.HasViews
{

    private final org.androidannotations.api.view.OnViewChangedNotifier holder = new org.androidannotations.api.view.OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The returned notifier is the one previously current, restored after super.onCreate.
        org.androidannotations.api.view.OnViewChangedNotifier contextHolder = org.androidannotations.api.view.OnViewChangedNotifier.replaceNotifier(holder);
        // Injecting first means commentService is already set when the parent's onCreate runs.
        injectFields(savedInstanceState);
        super.onCreate(savedInstanceState);
        org.androidannotations.api.view.OnViewChangedNotifier.replaceNotifier(contextHolder);
    }

    private void injectFields(Bundle savedInstanceState) {
        commentService = com.bravalix.service.CommentService_.getInstance_(this);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Listeners are told after the view is set so their lookups find the new layout.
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
     * Static entry point that returns a new intent builder for the given context.
     */
    public static AvPoetryCommentsIntentBuilder intent(Context context) {
        return new AvPoetryCommentsIntentBuilder(context);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // A first back press below API level 5 goes to onBackPressed, and the key then still
        // reaches super.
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
        // Other request codes are left to super.onActivityResult alone.
        switch (requestCode) {
            case  10 :
                onCommentResult(resultCode, data);
                break;
        }
    }

    @Override
    public View findViewById(int id) {
        return super.findViewById(id);
    }
}
