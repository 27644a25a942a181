/*
 * Connects a single-screenshot screen built on ScreenshotBaseActivity to a private view-change
 * notifier, with the activity registered as its own listener. In onCreate the notifier is
 * installed, the activity registers itself, the base onCreate runs, and the earlier notifier comes
 * back. From then on, every setContentView overload fires onViewChanged, which attaches click
 * handlers to the menu and go-back views. A back-key shim forwards a first back press to
 * onBackPressed below Eclair.
 */
package com.bravalix.activity;

import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;

import com.bravalix.kernel.R;

import org.androidannotations.api.SdkVersionHelper;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class MyScreenshotActivity_ extends ScreenshotBaseActivity
    implements HasViews, OnViewChangedListener
{

    private final OnViewChangedNotifier helper = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle bundle)
    {
        // registerHelper runs while helper is the current notifier, so the registration attaches
        // this activity to helper.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(helper);
        registerHelper(bundle);
        super.onCreate(bundle);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    private void registerHelper(Bundle bundle)
    {
        // Registers with whichever notifier is current, which is helper at this point. As a
        // result, each later setContentView call ends by running onViewChanged here.
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public void setContentView(int layoutResID)
    {
        super.setContentView(layoutResID);
        helper.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams layoutparams)
    {
        super.setContentView(view, layoutparams);
        helper.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view)
    {
        super.setContentView(view);
        helper.notifyViewChanged(this);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event)
    {
        // Older platforms do not call onBackPressed by themselves
        if (SdkVersionHelper.getSdkInt() < Build.VERSION_CODES.ECLAIR
                && keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0)
            onBackPressed();
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onViewChanged(HasViews hasViews)
    {
        // If the layout has no view with this id, the lookup returns null and that view is
        // skipped. Each setContentView sets the listeners again on the views that are present.
        View view = hasViews.findViewById(R.id.myscreenshot_menu);
        if (view != null)
            view.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View clicked)
                {
                    onMenu(clicked);
                }
            });
        view = hasViews.findViewById(R.id.myscreenshot_goback);
        if (view != null)
            view.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View clicked)
                {
                    onGoBack(clicked);
                }
            });
    }

    @Override
    public View findViewById(int id) {
        // Lookups made in onViewChanged go through this method and the usual activity view lookup.
        return super.findViewById(id);
    }
}
