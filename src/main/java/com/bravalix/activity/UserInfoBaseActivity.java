/*
 * Hub screen for the user's own pages: each on* handler starts one screen. onHeadImage chooses
 * login or the info screen depending on whether userService has a user, and onMenu logs out after
 * confirmation. The nickname label is set again in onResume, so a login or nickname change made on
 * another screen shows once the user comes back.
 */
package com.bravalix.activity;

import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bravalix.LoginActivity_;
import com.bravalix.kernel.R;
import com.bravalix.model.AppUser;
import com.bravalix.service.UserService;

/**
 * The user's page: the nickname, the bar to their messages, poems, leave words, comments and
 * participations; the head image logs a guest in or opens the user's info; the menu logs out.
 */
public class UserInfoBaseActivity extends AppCompatActivity {

    UserService userService;
    ImageView headImageView;
    TextView nicknameView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_userinfo);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The user is read on every resume, not once in onCreate. When it is null, the
        // not-logged-in text is shown.
        AppUser user = userService.getUser();
        nicknameView.setText(user == null ? "未登录" : user.getNickName());
    }

    void onMessage(View view) {
        MyMessageActivity_.builder(this).start();
    }

    void onMyPoetry(View view) {
        MyPoetrysActivity_.builder(this).start();
    }

    void onLeaveWord(View view) {
        MyLeaveWordActivity_.intent(this).start();
    }

    void onComment(View view) {
        MyCommentsActivity_.intent(this).start();
    }

    void onParticipate(View view) {
        MyParticipatesActivity_.builder(this).start();
    }

    void onMenu(View view) {
        new AlertDialog.Builder(this).setMessage("退出登录？").setPositiveButton("确定", (dialog, which) -> {
            userService.logout();
            // A dialog does not pause this screen, so onResume would not redraw the label; it is
            // set here directly.
            nicknameView.setText("未登录");
        }).show();
    }

    void onGoBack(View view) {
        finish();
    }

    void onHeadImage(View view) {
        // The user is checked at tap time, so a logout from the menu takes effect here at once.
        if (userService.getUser() == null) {
            LoginActivity_.intentBuilder(this).start();
        } else {
            MyInfomationActivity_.intent(this).start();
        }
    }
}
