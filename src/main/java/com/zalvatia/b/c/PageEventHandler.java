package com.zalvatia.b.c;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;

import com.zalvatia.activity.AfFragmentActivity;
import com.zalvatia.application.AfApp;

import java.lang.ref.WeakReference;

/**
 * Follows the pages as they come and go (made by AfApp.createEventHandler()): the current
 * activity, opening pages from anywhere, the start of the main page.
 */
public class PageEventHandler {

    private WeakReference<com.zalvatia.activity.PagerActivity> current = new WeakReference<>(null);

    /**
     * The activity in front (the last created or resumed one that is still alive), or null.
     */
    public com.zalvatia.activity.PagerActivity getTopActivity() {
        com.zalvatia.activity.PagerActivity activity = current.get();
        return activity == null || activity.isFinishingOrDestroyed() ? null : activity;
    }

    /**
     * Starts the main page; the application decides which it is.
     */
    public void startMainPage() {
    }

    /**
     * The activity created: in front from now on, so that a page leaving from its onCreate (a
     * splash that skips itself) opens the next page from it.
     */
    public void onActivityCreated(com.zalvatia.activity.PagerActivity activity) {
        current = new WeakReference<>(activity);
    }

    /**
     * The activity resumed.
     */
    public void onActivityResumed(com.zalvatia.activity.PagerActivity activity) {
        current = new WeakReference<>(activity);
    }

    /**
     * The activity paused.
     */
    public void onActivityPaused(com.zalvatia.activity.PagerActivity activity) {
    }

    /**
     * The fragment page resumed.
     */
    public void onFragmentResumed(com.zalvatia.g.PagerFragment fragment) {
    }

    /**
     * The fragment page paused.
     */
    public void onFragmentPaused(com.zalvatia.g.PagerFragment fragment) {
    }

    public void openActivity(Class<? extends Activity> type) {
        com.zalvatia.activity.PagerActivity activity = getTopActivity();
        if (activity != null) {
            activity.launch(type);
        } else {
            AfApp.get().startActivity(new Intent(AfApp.get(), type).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        }
    }

    /**
     * Opens the fragment page from the current activity (or from the application).
     */
    public void openFragment(Class<? extends Fragment> type, Object... extras) {
        com.zalvatia.activity.PagerActivity activity = getTopActivity();
        if (activity != null) {
            activity.startFragment(type, extras);
        } else {
            AfApp.get().startActivity(AfFragmentActivity.intent(AfApp.get(), type, extras).newTaskIntent());
        }
    }
}
