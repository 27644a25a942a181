/*
 * Connects a participations screen built on ParticipatesBaseActivity to a private view-change
 * notifier and offers a static intent builder bound to a context. Creation installs the notifier,
 * looks up the shared list service, runs the base onCreate and then restores the earlier notifier,
 * in that order. Every setContentView overload reports the new views through the notifier. On
 * platforms before Eclair, an initial back-key press is forwarded to onBackPressed.
 */
package com.bravalix.activity;

import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;

import com.bravalix.service.ListService;

import org.androidannotations.api.SdkVersionHelper;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class MyParticipatesActivity_ extends ParticipatesBaseActivity
    implements HasViews
{

    private final OnViewChangedNotifier helper = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle bundle)
    {
        // The swap has to come before super.onCreate so that registrations made during creation
        // reach helper and not an outer notifier.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(helper);
        loadData(bundle);
        super.onCreate(bundle);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    private void loadData(Bundle bundle)
    {
        // Uses the activity as the context and is done before the base onCreate, so listService is
        // available to it.
        listService = ListService.getInstance(this);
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

    public static ParticipatesIntentBuilder builder(Context context)
    {
        // Each call returns a new builder bound to the given context.
        return new ParticipatesIntentBuilder(context);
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
