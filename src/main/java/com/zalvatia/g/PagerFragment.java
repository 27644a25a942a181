/*
 * Drives an annotated fragment page through its lifecycle with AnnotationBinder. Arguments are
 * injected before the view is inflated, and once the view exists its members are bound and the
 * hooks run. The page joins the event bus only if it declares subscribers, and it leaves the bus
 * in onDestroyView. The view helpers read getView(), while the page, progress and task calls
 * forward to the host activity or the framework.
 */
package com.zalvatia.g;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.zalvatia.annotation.inject.InjectInit;
import com.zalvatia.annotation.pager.BindLayout;
import com.zalvatia.annotation.view.BindViewCreated;
import com.zalvatia.api.pager.Pager;
import com.zalvatia.application.AfApp;
import com.zalvatia.b.f.AfViewQuery;
import com.zalvatia.event.AfEventBus;
import com.zalvatia.util.reflect.PoemPresenter;

import org.greenrobot.eventbus.EventBus;

/**
 * The fragment page. Its view is made by createView(LayoutInflater, ViewGroup) (the @BindLayout
 * layout), after the @InjectExtra fields are filled from the arguments; then the @BindView,
 * @BindClick and @BindViewModule members are bound, the created hook
 * onPageCreated(arguments, binder) and onViewCreated() run,
 * then the @BindViewCreated, @InjectInit and (later) @InjectDelayed methods. A page with
 * @Subscribe methods is on the event bus while its view lives. An error meant for the user
 * during this is shown and closes the page's activity.
 */
public class PagerFragment extends Fragment implements com.zalvatia.b.c.AfPager {

    /**
     * The query on the page's view.
     */
    protected AfViewQuery<? extends AfViewQuery> pageQuery;

    /**
     * Injection runs before createView, so a subclass's createView can already read the injected
     * fields.
     */
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        try {
            com.zalvatia.impl.c.AnnotationBinder.inject(this, getArguments(), getResources());
        } catch (com.zalvatia.e.UserMessageException e) {
            closeWith(e);
            // Returning null gives the fragment no view, so onViewCreated with its binding and bus
            // registration never runs and pageQuery stays null.
            return null;
        }
        return createView(inflater, container);
    }

    /**
     * Makes the page's view: the @BindLayout layout.
     */
    protected View createView(LayoutInflater inflater, ViewGroup container) {
        BindLayout layout = PoemPresenter.getAnnotation(getClass(), PagerFragment.class, BindLayout.class);
        // Without @BindLayout the page has no view unless a subclass overrides this method.
        return layout == null ? null : inflater.inflate(layout.value(), container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // pageQuery is set before binding so that the members and hooks that run afterwards can
        // use it.
        pageQuery = com.zalvatia.impl.c.AnnotationBinder.query(this);
        try {
            com.zalvatia.impl.c.AnnotationBinder.bind(this, this, this);
            // The order is fixed: bound fields are ready before onPageCreated and onViewCreated(),
            // which run before the @BindViewCreated and @InjectInit methods.
            onPageCreated(new com.zalvatia.f.BundleBuilder(getArguments()), new com.zalvatia.impl.c.AnnotationBinder());
            onViewCreated();
            com.zalvatia.impl.c.AnnotationBinder.invoke(this, BindViewCreated.class);
            com.zalvatia.impl.c.AnnotationBinder.invoke(this, InjectInit.class);
            com.zalvatia.impl.c.AnnotationBinder.delay(this);
        } catch (com.zalvatia.e.UserMessageException e) {
            // An error meant for the user skips every later step, but not the bus registration
            // below.
            closeWith(e);
        }
        // Registering only pages that have subscribers keeps EventBus from throwing for the
        // others.
        if (AfEventBus.hasSubscribers(this)) {
            EventBus.getDefault().register(this);
        }
    }

    private void closeWith(com.zalvatia.e.UserMessageException e) {
        // toast shows nothing when the page is not attached to a context.
        toast(e.getMessage());
        if (getActivity() != null) {
            getActivity().finish();
        }
    }

    /**
     * The created hook: the view is made and bound.
     */
    protected void onPageCreated(com.zalvatia.f.BundleBuilder arguments, com.zalvatia.impl.c.AnnotationBinder binder) {
    }

    /**
     * Called once the view is made and bound.
     */
    public void onViewCreated() {
    }

    @Override
    public void onResume() {
        super.onResume();
        // Each resume and pause is reported to the application's event handler.
        AfApp.get().getEventHandler().onFragmentResumed(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        AfApp.get().getEventHandler().onFragmentPaused(this);
    }

    @Override
    public void onDestroyView() {
        // Unregisters only what onViewCreated registered, and does so before the view goes.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        super.onDestroyView();
    }

    /**
     * The back key: true if the page took it.
     */
    public boolean onBackKey() {
        return false;
    }

    /**
     * Closes the page (its activity).
     */
    public void finish() {
        if (getActivity() != null) {
            getActivity().finish();
        }
    }

    // views

    @Override
    public View findViewById(int id) {
        // Returns null before the view exists, after it is destroyed, or when the page has none.
        return getView() == null ? null : getView().findViewById(id);
    }

    @Override
    @SuppressWarnings("unchecked")
    public <V extends View> V findView(int id) {
        // The unchecked cast leaves a type mismatch to the caller, where assigning the view throws
        // ClassCastException.
        return (V) findViewById(id);
    }

    public AfViewQuery<? extends AfViewQuery> query(int id) {
        return query(id, new int[0]);
    }

    public AfViewQuery<? extends AfViewQuery> query(Integer id, int... more) {
        // Each call gets a fresh query from AnnotationBinder.query(this) and narrows it;
        // query(int) passes no further ids.
        return com.zalvatia.impl.c.AnnotationBinder.query(this).id(id, more);
    }

    public AfViewQuery<? extends AfViewQuery> query(Class<? extends View> type) {
        return com.zalvatia.impl.c.AnnotationBinder.query(this).ofType(type);
    }

    public AfViewQuery<? extends AfViewQuery> query(View... views) {
        return com.zalvatia.impl.c.AnnotationBinder.query(this).views(views);
    }

    @Override
    public Activity getPageActivity() {
        return getActivity();
    }

    // pages

    @Override
    public void startFragment(Class<? extends Fragment> type, Object... extras) {
        ((Pager) getActivity()).startFragment(type, extras);
    }

    /**
     * Both start methods require the host activity to implement Pager; the cast throws otherwise.
     */
    @Override
    public void startFragmentForResult(Class<? extends Fragment> type, int requestCode, Object... extras) {
        ((Pager) getActivity()).startFragmentForResult(type, requestCode, extras);
    }

    // messages

    @Override
    public void toast(String message) {
        if (getContext() != null) {
            Toast.makeText(getContext(), message, Toast.LENGTH_SHORT).show();
        }
    }

    public void toast(String message, Throwable e) {
        // Example: toast("Save failed: ", new UserMessageException("Disk full")) shows "Save
        // failed: Disk full"; any other exception shows only "Save failed: ".
        String detail = com.zalvatia.e.AfExceptionHandler.userMessage(e, null);
        toast(detail == null ? message : message + detail);
    }

    @Override
    public void showTip(String message) {
        longToast(message);
    }

    public void longToast(CharSequence message) {
        if (getContext() != null) {
            Toast.makeText(getContext(), message, Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Requires the host activity to be an AfPager, while hideProgress does nothing when it is not.
     */
    @Override
    public void showProgress(String message) {
        ((com.zalvatia.b.c.AfPager) getActivity()).showProgress(message);
    }

    @Override
    public void hideProgress() {
        if (getActivity() instanceof com.zalvatia.b.c.AfPager) {
            ((com.zalvatia.b.c.AfPager) getActivity()).hideProgress();
        }
    }

    @Override
    public <V extends com.zalvatia.b.e.Task> V postTask(V task) {
        // Runs the task on the framework's task executor and returns what execute returns.
        return com.zalvatia.AfFramework.taskExecutor().execute(task);
    }
}
