/*
 * Validates the registration form, signs up through UserDomain and reports the outcome. onSubmit
 * checks the fields and then calls regist, which wraps the sign-up in showLoading and hideLoading
 * and ends in showSuccess or showError. On success the screen returns RESULT_OK with the boolean
 * extra success. LoginActivityBase.onResult reads that extra and closes the log-in screen too.
 */
package com.bravalix;

import android.content.Intent;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.widget.TextView;

import com.bravalix.domain.UserDomain;
import com.bravalix.helper.ContextHelper;
import com.bravalix.kernel.R;

/**
 * The old registration screen: nickname, user name and password (twice); a new user is logged in
 * and the screen closes with the result "success".
 */
public class RegistBaseActivity extends AppCompatActivity {

    ContextHelper contextHelper;

    private String text(int id) {
        return ((TextView) findViewById(id)).getText().toString();
    }

    /**
     * Empties one field; each reset listener calls it with its own field's id.
     */
    void clear(int id) {
        ((TextView) findViewById(id)).setText("");
    }

    void onSubmit() {
        String password = text(R.id.regist_password);
        // Nickname, user name and password must all be filled before the confirmation is compared.
        if (TextUtils.isEmpty(text(R.id.regist_nickname)) || TextUtils.isEmpty(text(R.id.regist_username))
                || TextUtils.isEmpty(password)) {
            contextHelper.toast("请先填写注册信息");
        } else if (!password.equals(text(R.id.regist_confirm))) {
            contextHelper.toast("两次密码输入不一致");
        } else {
            regist(text(R.id.regist_nickname), text(R.id.regist_username), password);
        }
    }

    /** Runs off the main thread and reports through the show and hide methods. */
    public void regist(String nickname, String username, String password) {
        showLoading();
        // The error is kept rather than reported inside the catch, so hideLoading runs on both
        // outcomes before the result is shown.
        Throwable error = null;
        try {
            UserDomain.signUp(username, password, nickname);
        } catch (Exception e) {
            error = e;
        }
        hideLoading();
        if (error == null) {
            showSuccess();
        } else {
            showError(error);
        }
    }

    public void showLoading() {
        contextHelper.showLoading("正在注册");
    }

    public void hideLoading() {
        contextHelper.hideLoading();
    }

    public void showSuccess() {
        contextHelper.toast("注册成功");
        setResult(RESULT_OK, new Intent().putExtra("success", true));
        finish();
    }

    public void showError(Throwable error) {
        contextHelper.toast("注册失败：" + error.getMessage());
    }
}
