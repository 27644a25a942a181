/*
 * Wraps MyInfomationActivity to attach click listeners to its profile views whenever a content
 * view is set. During injection this instance registers itself with its own notifier, and each
 * setContentView overload notifies after setting the view, which calls onViewChanged. onCreate
 * makes this notifier current around injection and the parent's onCreate, then restores the
 * previous one.
 */
package com.bravalix.activity;

import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;

import com.bravalix.kernel.R;

public final class MyInfomationActivity_
    extends MyInfomationActivity
    implements org.androidannotations.api.view.HasViews, org.androidannotations.api.view.OnViewChangedListener
{

    private final org.androidannotations.api.view.OnViewChangedNotifier holder = new org.androidannotations.api.view.OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The previously current notifier is saved for restoring after creation.
        org.androidannotations.api.view.OnViewChangedNotifier contextHolder = org.androidannotations.api.view.OnViewChangedNotifier.replaceNotifier(holder);
        injectFields(savedInstanceState);
        super.onCreate(savedInstanceState);
        org.androidannotations.api.view.OnViewChangedNotifier.replaceNotifier(contextHolder);
    }

    private void injectFields(Bundle savedInstanceState) {
        // Registering while this instance's holder is current is what routes later view changes to
        // onViewChanged.
        org.androidannotations.api.view.OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // This notification triggers onViewChanged, which wires the click listeners.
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
     * Returns a new intent builder for starting this activity from the given context.
     */
    public static MyInfomationIntentBuilder intent(Context context) {
        return new MyInfomationIntentBuilder(context);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Below API level 5 a first back press is routed to onBackPressed; super still receives
        // the key.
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
    public void onViewChanged(org.androidannotations.api.view.HasViews finder) {
        // Each view is looked up in the current layout and gets a listener only if present, so a
        // layout lacking one of the five ids still works.
        View view_gender = finder.findViewById(R.id.infomation_gender);
        if (view_gender!= null) {
            // A new listener object is created on every notification, replacing any listener set
            // by an earlier one.
            view_gender.setOnClickListener(new GenderClickListener(this));
        }
        View view_signature = finder.findViewById(R.id.infomation_signature);
        if (view_signature!= null) {
            view_signature.setOnClickListener(new SignatureClickListener(this));
        }
        View view_leaveword = finder.findViewById(R.id.infomation_leaveword);
        if (view_leaveword!= null) {
            view_leaveword.setOnClickListener(new LeaveWordClickListener(this));
        }
        View view_avator = finder.findViewById(R.id.infomation_avator);
        if (view_avator!= null) {
            view_avator.setOnClickListener(new AvatorClickListener(this));
        }
        View view_nickname = finder.findViewById(R.id.infomation_nickname);
        if (view_nickname!= null) {
            view_nickname.setOnClickListener(new NicknameClickListener(this));
        }
    }

    @Override
    public View findViewById(int id) {
        return super.findViewById(id);
    }
}
