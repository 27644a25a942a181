/*
 * Wraps AvPoetrysActivity to inject its poetry service and to fill its viewPager field from the
 * layout. During injection this instance registers itself as a view-changed listener, so each
 * later setContentView, which notifies after setting the view, leads to onViewChanged. onCreate
 * makes this instance's notifier current around injection and the parent's onCreate, then restores
 * the previous one.
 */
package com.bravalix.activity;

import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;

import com.bravalix.kernel.R;

public final class AvPoetrysActivity_
    extends AvPoetrysActivity
    implements org.androidannotations.api.view.HasViews, org.androidannotations.api.view.OnViewChangedListener
{

    private final org.androidannotations.api.view.OnViewChangedNotifier holder = new org.androidannotations.api.view.OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Holding the previous notifier lets it be restored after super.onCreate.
        org.androidannotations.api.view.OnViewChangedNotifier contextHolder = org.androidannotations.api.view.OnViewChangedNotifier.replaceNotifier(holder);
        injectFields(savedInstanceState);
        super.onCreate(savedInstanceState);
        org.androidannotations.api.view.OnViewChangedNotifier.replaceNotifier(contextHolder);
    }

    private void injectFields(Bundle savedInstanceState) {
        // Registration goes to the notifier made current just before, which is this instance's
        // holder.
        org.androidannotations.api.view.OnViewChangedNotifier.registerOnViewChangedListener(this);
        poetryService = com.bravalix.service.PoetryService_.getInstance_(this);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Notifying here is what causes onViewChanged to assign viewPager once a layout is set.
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
    public static AvPoetrysIntentBuilder intent(Context context) {
        return new AvPoetrysIntentBuilder(context);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // A first back press below API level 5 is sent to onBackPressed; super still handles the
        // key afterward.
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
        // Runs on every notify, so viewPager is reassigned each time; it becomes null if the
        // current layout has no poetrys_viewpager.
        viewPager = ((ViewPager) finder.findViewById(R.id.poetrys_viewpager));
    }

    @Override
    public View findViewById(int id) {
        return super.findViewById(id);
    }
}
