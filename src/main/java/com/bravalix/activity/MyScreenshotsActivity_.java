/*
 * Connects a screenshots list built on ScreenshotsBaseActivity to a private view-change notifier
 * and offers a static intent builder. onCreate installs the notifier around the base onCreate and
 * then restores the earlier one. Each setContentView overload reports a view change. Below Eclair,
 * a first back-key press is also sent to onBackPressed.
 */
package com.bravalix.activity;

import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;

import org.androidannotations.api.SdkVersionHelper;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class MyScreenshotsActivity_ extends ScreenshotsBaseActivity
    implements HasViews
{

    private final OnViewChangedNotifier helper = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle bundle)
    {
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(helper);
        // initExtras has no body, so the only work done while helper is installed is the base
        // onCreate.
        initExtras(bundle);
        super.onCreate(bundle);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    private void initExtras(Bundle bundle)
    {
    }

    @Override
    public void setContentView(int layoutResID)
    {
        super.setContentView(layoutResID);
        // No listener is registered in this class, so this only reaches listeners added during the
        // base onCreate.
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

    public static ScreenshotsIntentBuilder builder(Context context)
    {
        // Returns a new builder bound to the given context on each call.
        return new ScreenshotsIntentBuilder(context);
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
    public View findViewById(int id) {
        return super.findViewById(id);
    }
}
