package com.bravalix;

import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.bravalix.bean.LoginBean;
import com.bravalix.helper.ContextHelper;

/**
 * The old log-in screen: user name and password; QQ and Weibo sign-in are not available; the
 * registration screen signs up and logs in, and this screen closes after a log-in.
 */
public class LoginActivityBase extends AppCompatActivity {

    LoginBean loginBean;
    TextView passwordView, usernameView;
    final ContextHelper helper = ContextHelper.getInstance(this);

    void onSubmit() {
        String username = usernameView.getText().toString();
        String password = passwordView.getText().toString();
        if (TextUtils.isEmpty(username) || TextUtils.isEmpty(password)) {
            helper.toast("请输入帐号和密码");
        } else {
            requestLogin(username, password);
        }
    }

    void onAuthent(String service) {
        helper.toast(service + "登录暂不可用");
    }

    public void onRegist(View view) {
        RegistActivity_.newBuilder(this).startForResult(10);
    }

    void onResult(int resultCode, Boolean success) {
        if (Boolean.TRUE.equals(success)) {
            showState(1, null);
        }
    }

    /** Runs off the main thread: logs in and reports through the onLogin callbacks. */
    public void requestLogin(String username, String password) {
        login(username, password);
    }

    void login(String username, String password) {
        onLoginStart();
        try {
            if (loginBean.login(username, password) != null) {
                onLoginSuccess();
            } else {
                onLoginFailure();
            }
        } catch (Exception e) {
            onLoginError(e);
        }
    }

    public void onLoginStart() {
        showState(0, null);
    }

    public void onLoginSuccess() {
        showState(1, null);
    }

    public void onLoginFailure() {
        showState(2, null);
    }

    public void onLoginError(Throwable error) {
        showState(2, error);
    }

    public void onLoginCancel() {
        showState(3, null);
    }

    /** 0 started, 1 logged in (the screen closes), 2 failed, 3 cancelled. */
    void showState(int state, Throwable error) {
        if (state == 0) {
            helper.showLoading("正在登录");
            return;
        }
        helper.hideLoading();
        if (state == 1) {
            helper.toast("登录成功");
            setResult(RESULT_OK);
            finish();
        } else if (state == 2) {
            helper.toast(com.zalvatia.e.AfExceptionHandler.userMessage(error, "帐号或密码错误"));
        }
    }
}
