package com.bravalix.user;

import android.support.v7.widget.Toolbar;
import android.text.TextUtils;

import com.zalvatia.annotation.pager.BindLayout;
import com.zalvatia.annotation.view.BindClick;
import com.valnora.annotation.statusbar.StatusBarPaddingType;
import com.bravalix.domain.UserDomain;
import com.bravalix.kernel.R;

/**
 * The log-in page, where a guest is sent (also by @MustLogined): user name and password go to
 * UserDomain.login; after a log-in the page closes. The link opens the registration page.
 */
@BindLayout(R.layout.fragment_user_login)
@StatusBarPaddingType(Toolbar.class)
public class LoginPosterFragment extends com.valnora.b.ApFragment {

    @BindClick(R.id.ful_submit)
    protected void onSubmitClick() {
        String username = query(R.id.ful_username).getText();
        String password = query(R.id.ful_password).getText();
        if (TextUtils.isEmpty(username) || TextUtils.isEmpty(password)) {
            showTip("请输入帐号和密码");
        } else {
            com.zalvatia.AfFramework.taskExecutor().builder().host(this, "登录")
                    .work(() -> UserDomain.login(username, password))
                    .success(this::finish)
                    .failure(false, error -> showTip(com.zalvatia.e.AfExceptionHandler.userMessage(error, "帐号或密码错误")))
                    .start();
        }
    }

    @BindClick(R.id.ful_regist)
    protected void onRegistClick() {
        startFragment(RegistFragment.class);
    }
}
