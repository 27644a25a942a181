/*
 * Connects framework page events to cloud analytics. It registers itself on the framework event
 * bus when it is constructed, turns three kinds of posted events into trackEvent() calls, and
 * reports each activity resume and pause. startMainPage() opens the main activity from whichever
 * activity is on top.
 */
package com.bravalix.application;

import com.zalvatia.activity.AfFragmentActivity;
import com.bravalix.activity.IndexMainActivity;
import com.bravalix.event.Event;

import org.greenrobot.eventbus.Subscribe;

public class AppEventHandler extends com.valnora.application.PackPageHandler {

    public AppEventHandler() {
        // Registration happens in the constructor, so each instance starts receiving events as
        // soon as it is built.
        com.zalvatia.AfFramework.eventBus().register(this);
    }

    /**
     * The three handlers share the name reportEvent, and EventBus picks one by the posted event's
     * class. Each passes two of the event's fields to trackEvent() as the name and the extra
     * value.
     */
    @Subscribe
    public void reportEvent(com.dorsania.CloudEvent event) {
        com.dorsania.AndCloud.trackEvent(App.instance, event.type, event.message);
    }

    @Subscribe
    public void reportEvent(com.a.a.a_2 event) {
        com.dorsania.AndCloud.trackEvent(App.instance, event.a, event.b);
    }

    @Subscribe
    public void reportEvent(Event event) {
        com.dorsania.AndCloud.trackEvent(App.instance, event.getEventName(), event.getEventTag());
    }

    @Override
    public void startMainPage() {
        com.zalvatia.activity.PagerActivity activity = getTopActivity();
        // Does nothing when getTopActivity() returns null; otherwise it opens IndexMainActivity.
        if(activity != null) {
            activity.launch(IndexMainActivity.class);
        }
    }

    @Override
    public void onActivityResumed(com.zalvatia.activity.PagerActivity activity) {
        super.onActivityResumed(activity);
        // Fragment activities also pass getPageName(); other activities use the one-argument call.
        // The same split applies in onActivityPaused().
        if (activity instanceof AfFragmentActivity) {
            // The page name from getPageName() is passed only for fragment activities; the same
            // split is repeated in onActivityPaused().
            com.dorsania.AndCloud.onResume(activity, ((AfFragmentActivity)activity).getPageName());
        } else {
            com.dorsania.AndCloud.onResume(activity);
        }
    }

    @Override
    public void onActivityPaused(com.zalvatia.activity.PagerActivity activity) {
        super.onActivityPaused(activity);
        if (activity instanceof AfFragmentActivity) {
            com.dorsania.AndCloud.onPause(activity, ((AfFragmentActivity)activity).getPageName());
        } else {
            com.dorsania.AndCloud.onPause(activity);
        }
    }

    @Override
    public void onFragmentResumed(com.zalvatia.g.PagerFragment fragment) {
        super.onFragmentResumed(fragment);
    }

    @Override
    public void onFragmentPaused(com.zalvatia.g.PagerFragment fragment) {
        super.onFragmentPaused(fragment);
    }

}
