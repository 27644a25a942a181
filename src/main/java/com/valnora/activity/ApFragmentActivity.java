/*
 * Fragment-hosting activity that shares ApActivity's helper wiring but hooks creation through
 * onCreated rather than onCreate. Its static startActivity and startActivityForResult are the
 * launch path both activity types use. They build an ExtraIntent carrying the fragment class name
 * and the caller's extras, aimed at an activity subclass chosen by the fragment's BindLaunchMode
 * annotation. That choice is memoized per fragment class in a static map shared by all callers.
 */
package com.valnora.activity;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.CallSuper;
import android.support.annotation.StyleRes;
import android.support.v4.app.Fragment;
import android.view.View;

import com.zalvatia.activity.AfFragmentActivity;
import com.zalvatia.annotation.pager.BindLaunchMode;
import com.zalvatia.annotation.view.BindViewCreated;
import com.zalvatia.api.pager.Pager;
import com.zalvatia.application.AfApp;
import com.zalvatia.feature.ExtraIntent;
import com.zalvatia.fragment.AfFragment;
import com.zalvatia.util.reflect.PoemPresenter;
import com.valnora.binding.ApHost;
import com.valnora.impl.ApPageHelper;

import java.util.HashMap;
import java.util.Map;

public class ApFragmentActivity extends AfFragmentActivity implements ApHost {

    /**
     * Maps each fragment class to the activity class that launches it; an entry is added on first
     * resolution, the default included, and nothing here removes entries.
     */
    private static Map<Class, Class<? extends AfFragmentActivity>> activityCache = new HashMap<>();

    protected ApPageHelper helper = new ApPageHelper(this);

    @Override
    public void setTheme(@StyleRes int resid) {
        helper.setTheme(resid);
        super.setTheme(resid);
    }

    @Override
    protected void onCreated(Bundle savedInstanceState, ExtraIntent intent) {
        helper.onCreate();
        super.onCreated(savedInstanceState, intent);
    }

    @Override
    protected void onDestroy() {
        helper.onDestroy();
        super.onDestroy();
    }

    @BindViewCreated
    @CallSuper
    public void onViewCreated() {
        helper.onViewCreated();
    }

    @Override
    public View findViewById(int id) {
        View view = super.findViewById(id);
        return (view != null) ? view : helper.findViewById(id);
    }
    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        helper.onPostCreate(savedInstanceState);
    }

    @Override
    public void finish() {
        if (! helper.interceptFinish()) {
            super.finish();
        }
    }

    @Override
    public void startFragment(Class<? extends Fragment> clazz, Object... extras) {
        startActivity(this, clazz, extras);
    }

    @Override
    public void startFragmentForResult(Class<? extends Fragment> clazz, int requestCode, Object... extras) {
        startActivityForResult(this, clazz, requestCode, extras);
    }

    /**
     * The context is the host itself when it is an Activity, otherwise host.getContext(). A null
     * host or null context falls back to the application, which needs newTaskIntent because
     * Android requires a new-task flag to start an activity from a non-activity context.
     */
    public static void startActivity(Pager host, Class<? extends Fragment> clazz, Object... extras) {
        Context context = null;
        if (host instanceof Activity) {
            context = (Activity) host;
        } else if (host != null){
            context = host.getContext();
        }
        if (context != null) {
            context.startActivity(createLaunchIntent(clazz, context, extras));
        } else {
            AfApp application = AfApp.get();
            application.startActivity(createLaunchIntent(clazz, application, extras).newTaskIntent());
        }

    }

    /**
     * Results can be delivered only to an Activity or a Fragment, so those are the two hosts
     * handled; for any other host, null included, nothing is started.
     */
    public static void startActivityForResult(Pager host, Class<? extends Fragment> clazz, int requestCode, Object... extras) {
        if (host instanceof Activity) {
            Activity activity = (Activity) host;
            activity.startActivityForResult(createLaunchIntent(clazz, activity, extras), requestCode);
        } else if (host instanceof Fragment) {
            Fragment fragment = (Fragment) host;
            fragment.startActivityForResult(createLaunchIntent(clazz, fragment.getContext(), extras), requestCode);
        }
    }

    private static ExtraIntent createLaunchIntent(Class<? extends Fragment> clazz, Context context, Object... extras) {
        Class<? extends AfFragmentActivity> activityClass = resolveActivityClass(clazz);
        // The fragment's class name goes in under EXTRA_FRAGMENT before the caller's extras are
        // added.
        return new ExtraIntent(context, activityClass)
                .putExtras(EXTRA_FRAGMENT, clazz.getName())
                .putExtras(extras);
    }

    private static Class<? extends AfFragmentActivity> resolveActivityClass(Class<? extends Fragment> clazz) {
        Class<? extends AfFragmentActivity> activityClass = activityCache.get(clazz);
        if (activityClass == null) {
            // Example: a fragment annotated singleTop resolves to ApFragmentSingleTopActivity and
            // is cached, so later launches skip this lookup; a fragment without the annotation
            // resolves to ApFragmentActivity.
            BindLaunchMode mode = PoemPresenter.getAnnotation(clazz, AfFragment.class, BindLaunchMode.class);
            if (mode != null) {
                switch (mode.value()) {
                    case standard:
                        activityClass = ApFragmentActivity.class;
                        break;
                    case singleTop:
                        activityClass = ApFragmentSingleTopActivity.class;
                        break;
                    case singleInstance:
                        activityClass = ApFragmentSingleInstanceActivity.class;
                        break;
                    case singleTask:
                        activityClass = ApFragmentSingleTaskActivity.class;
                        break;
                }
            } else {
                activityClass = ApFragmentActivity.class;
            }
            activityCache.put(clazz, activityClass);
        }
        return activityClass;
    }

}
