/*
 * Wires the login screen onto LoginActivityBase using the AndroidAnnotations runtime. onCreate
 * injects loginBean and registers the activity as a view listener. Every setContentView variant
 * then notifies that listener, so onViewChanged can look up the username and password fields and
 * attach click listeners. Login callbacks are re-posted to the main looper, requestLogin hands the
 * credentials to BackgroundExecutor, and results for request code 10 are unpacked into onResult.
 */
package com.bravalix;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bravalix.bean.LoginBean;
import com.bravalix.kernel.R;

import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.SdkVersionHelper;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class LoginActivity_ extends LoginActivityBase implements HasViews, OnViewChangedListener {

    /**
     * This notifier belongs to this activity, and onViewChanged is reached only through it after
     * setContentView.
     */
    private final OnViewChangedNotifier annotationHelper = new OnViewChangedNotifier();

    /**
     * The handler is bound to the main looper, so posted runnables run on the UI thread whichever
     * thread invokes the login callbacks.
     */
    private Handler mainHandler = new Handler(Looper.getMainLooper());

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // annotationHelper is installed as the current notifier so that the registration in
        // injectDependencies lands on it. The previous notifier is restored afterwards so that
        // other holders are unaffected.
        OnViewChangedNotifier previousState = OnViewChangedNotifier.replaceNotifier(annotationHelper);
        injectDependencies(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousState);
        // This call comes after the previous notifier is restored. The override below then calls
        // notifyViewChanged, which triggers onViewChanged and binds the views.
        setContentView(R.layout.layout_login);
    }

    private void injectDependencies(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener((OnViewChangedListener) this);
        // loginBean is assigned before super.onCreate runs, so it is already set when the base
        // class starts.
        loginBean = LoginBean.getInstance(this);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Each setContentView overload notifies after the content is set, so views are rebound
        // whenever the content is replaced.
        annotationHelper.notifyViewChanged((HasViews) this);
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        annotationHelper.notifyViewChanged((HasViews) this);
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        annotationHelper.notifyViewChanged((HasViews) this);
    }

    public static LoginIntentBuilder intentBuilder(Context context) {
        return new LoginIntentBuilder(context);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Platforms older than ECLAIR do not call onBackPressed themselves, so the first,
        // non-repeated back press calls it here. The key is still passed on to super.
        if (SdkVersionHelper.getSdkInt() < Build.VERSION_CODES.ECLAIR && keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            onBackPressed();
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // The two text fields are assigned without a null check, so they become null if the layout
        // lacks them. The clickable views below are optional and simply get no listener when
        // absent.
        passwordView = ((TextView) hasViews.findViewById(R.id.login_password));
        usernameView = ((TextView) hasViews.findViewById(R.id.login_username));
        View view = hasViews.findViewById(R.id.login_submit);
        if (view != null) {
            view.setOnClickListener(new SubmitClickListener(this));
        }
        View qqAuthView = hasViews.findViewById(R.id.login_qqauthent);
        if (qqAuthView != null) {
            qqAuthView.setOnClickListener(new QqAuthClickListener(this));
        }
        View xlAuthView = hasViews.findViewById(R.id.login_xlauthent);
        if (xlAuthView != null) {
            xlAuthView.setOnClickListener(new XlAuthClickListener(this));
        }
        View resetPasswordView = hasViews.findViewById(R.id.login_reset_password);
        if (resetPasswordView != null) {
            resetPasswordView.setOnClickListener(new ResetPasswordClickListener(this));
        }
        View resetUsernameView = hasViews.findViewById(R.id.login_reset_username);
        if (resetUsernameView != null) {
            resetUsernameView.setOnClickListener(new ResetUsernameClickListener(this));
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 10 is handled here; results for any other code go to the base class
        // alone.
        switch (requestCode) {
            case 10:
                // A missing intent or missing extras is replaced by an empty Bundle, so success
                // becomes null instead of failing. For example, an activity that returns no data
                // yields onResult(resultCode, null).
                Bundle extras = ((data == null) || (data.getExtras() == null))?new Bundle():data.getExtras();
                Boolean success = (Boolean) extras.getSerializable("success");
                onResult(resultCode, success);
                break;
        }
    }

    @Override
    public void onLoginStart() {
        // Posting rather than calling directly keeps UI changes on the main thread, and the other
        // four callbacks do the same.
        mainHandler.post(new LoginStartRunnable(this));
    }

    @Override
    public void onLoginSuccess() {
        mainHandler.post(new LoginSuccessRunnable(this));
    }

    @Override
    public void onLoginFailure() {
        mainHandler.post(new LoginFailureRunnable(this));
    }

    @Override
    public void onLoginError(Throwable error) {
        mainHandler.post(new LoginErrorRunnable(this, error));
    }

    @Override
    public void onLoginCancel() {
        mainHandler.post(new LoginCancelRunnable(this));
    }

    @Override
    public void requestLogin(String username, String password) {
        // The login runs off the calling thread through BackgroundExecutor. An empty string, zero
        // and an empty string come before the username and password in the task's arguments.
        BackgroundExecutor.execute(new LoginRequestTask(this, "", 0, "", username, password));
    }

    @Override
    public View findViewById(int id) {
        // This override is required by HasViews, and onViewChanged looks views up through it.
        return super.findViewById(id);
    }
}
