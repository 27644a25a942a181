package com.zalvatia.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.Toast;

import com.zalvatia.annotation.inject.InjectInit;
import com.zalvatia.annotation.pager.BindLayout;
import com.zalvatia.annotation.view.BindViewCreated;
import com.zalvatia.application.AfApp;
import com.zalvatia.b.f.AfViewQuery;
import com.zalvatia.event.AfEventBus;
import com.zalvatia.util.reflect.PoemPresenter;

import org.greenrobot.eventbus.EventBus;

/**
 * The activity page. onCreate injects the @InjectExtra/@InjectRes fields, sets the @BindLayout
 * content view (every setContentView binds the @BindView, @BindClick and @BindViewModule members),
 * calls the created hook onPageCreated(Bundle, PageIntent), then the @BindViewCreated, @InjectInit
 * and (later) @InjectDelayed methods. A page with @Subscribe methods is on the event bus while it
 * lives. An error meant for the user during this is shown and closes the page.
 */
public class PagerActivity extends BaseActivity implements com.zalvatia.b.c.AfPager, FrameActivity {

    private ProgressDialog progress;

    /**
     * False leaves the page out of the app's page tracking (its resume and pause).
     */
    protected boolean enabled = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AfApp.get().getEventHandler().onActivityCreated(this);
        try {
            com.zalvatia.impl.c.AnnotationBinder.inject(this, getIntent().getExtras(), getResources());
            BindLayout layout = PoemPresenter.getAnnotation(getClass(), PagerActivity.class, BindLayout.class);
            if (layout != null) {
                setContentView(layout.value());
            }
            onPageCreated(savedInstanceState, new com.zalvatia.f.PageIntent(getIntent()));
            com.zalvatia.impl.c.AnnotationBinder.invoke(this, BindViewCreated.class);
            com.zalvatia.impl.c.AnnotationBinder.invoke(this, InjectInit.class);
            com.zalvatia.impl.c.AnnotationBinder.delay(this);
        } catch (com.zalvatia.e.UserMessageException e) {
            toast(e.getMessage());
            finish();
        }
        if (AfEventBus.hasSubscribers(this)) {
            EventBus.getDefault().register(this);
        }
    }

    /**
     * The created hook: the content view is set (by @BindLayout) and bound.
     */
    protected void onPageCreated(Bundle savedInstanceState, com.zalvatia.f.PageIntent extra) {
    }

    @Override
    public void setContentView(int layout) {
        super.setContentView(layout);
        com.zalvatia.impl.c.AnnotationBinder.bind(this, this, this);
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        com.zalvatia.impl.c.AnnotationBinder.bind(this, this, this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (enabled) {
            AfApp.get().getEventHandler().onActivityResumed(this);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (enabled) {
            AfApp.get().getEventHandler().onActivityPaused(this);
        }
    }

    @Override
    protected void onDestroy() {
        hideProgress();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        if (!onBackKey()) {
            super.onBackPressed();
        }
    }

    /**
     * The back key: true if it was taken. Here a shown page fragment (its onBackKey()) may take it.
     */
    protected boolean onBackKey() {
        for (Fragment fragment : getSupportFragmentManager().getFragments()) {
            if (fragment instanceof com.zalvatia.g.PagerFragment && fragment.isVisible()
                    && ((com.zalvatia.g.PagerFragment) fragment).onBackKey()) {
                return true;
            }
        }
        return false;
    }

    /**
     * Whether the page is finishing or gone.
     */
    public boolean isFinishingOrDestroyed() {
        return isFinishing() || isDestroyed();
    }

    // views

    @Override
    public Context getContext() {
        return this;
    }

    @Override
    public View getView() {
        return findViewById(android.R.id.content);
    }

    @Override
    public View findViewById(int id) {
        return super.findViewById(id);
    }

    @Override
    @SuppressWarnings("unchecked")
    public <T extends View> T findView(int id) {
        return (T) findViewById(id);
    }

    public AfViewQuery<? extends AfViewQuery> query(int id) {
        return com.zalvatia.impl.c.AnnotationBinder.query(this).id(id);
    }

    public AfViewQuery<? extends AfViewQuery> query(View... views) {
        return com.zalvatia.impl.c.AnnotationBinder.query(this).views(views);
    }

    @Override
    public Activity getPageActivity() {
        return this;
    }

    // pages

    public void launch(Class<? extends Activity> type) {
        startActivity(new Intent(this, type));
    }

    /**
     * Opens the fragment page in an AfFragmentActivity.
     */
    @Override
    public void startFragment(Class<? extends Fragment> type, Object... extras) {
        startActivity(AfFragmentActivity.intent(this, type, extras));
    }

    @Override
    public void startFragmentForResult(Class<? extends Fragment> type, int requestCode, Object... extras) {
        startActivityForResult(AfFragmentActivity.intent(this, type, extras), requestCode);
    }

    // messages

    @Override
    public void toast(String message) {
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
    }

    public void toast(CharSequence message) {
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
    }

    /**
     * Toast of the message, followed by the error's text if that is meant for the user.
     */
    public void toast(String message, Throwable e) {
        String detail = com.zalvatia.e.AfExceptionHandler.userMessage(e, null);
        toast(detail == null ? message : message + detail);
    }

    @Override
    public void showTip(String message) {
        Toast.makeText(this, message, Toast.LENGTH_LONG).show();
    }

    @Override
    public void showProgress(String message) {
        if (progress == null) {
            progress = new ProgressDialog(this);
            progress.setCancelable(false);
        }
        progress.setMessage(message);
        progress.show();
    }

    @Override
    public void hideProgress() {
        if (progress != null) {
            progress.dismiss();
        }
    }

    @Override
    public <T extends com.zalvatia.b.e.Task> T postTask(T task) {
        return com.zalvatia.AfFramework.taskExecutor().execute(task);
    }
}
