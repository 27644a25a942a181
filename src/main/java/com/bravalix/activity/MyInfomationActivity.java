/*
 * Shows and edits the current user fetched in onCreate. When there is none, it opens login and
 * finishes instead. Each text editor goes through input, which shows a dialog prefilled with the
 * old value, applies the new text to the user object through a setter, and then calls save. The
 * gender dialog sets its flag and saves the same way. save writes the user in the background and,
 * once that succeeds, redraws the three labels from the same user object.
 */
package com.bravalix.activity;

import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.widget.EditText;
import android.widget.TextView;

import com.bravalix.LoginActivity_;
import com.bravalix.domain.UserDomain;
import com.bravalix.helper.ContextHelper;
import com.bravalix.kernel.R;
import com.bravalix.model.AppUser;

/**
 * The logged-in user's info and its editors: nickname, signature, gender and avatar (its address)
 * are each saved to the cloud at once; leave word opens the user's leave words.
 */
public class MyInfomationActivity extends AppCompatActivity {

    final ContextHelper helper = ContextHelper.getInstance(this);
    AppUser user;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_myinfomation);
        // Every edit method dereferences user, so the screen must not stay open when it is null.
        user = UserDomain.fetchCurrentUser();
        if (user == null) {
            LoginActivity_.intentBuilder(this).start();
            finish();
        } else {
            show();
        }
    }

    private void show() {
        show(R.id.infomation_nickname, "昵称：", user.getNickName());
        show(R.id.infomation_signature, "签名：", user.getSignature());
        show(R.id.infomation_gender, "性别：", user.getGenderStr());
    }

    /**
     * A null value shows only the label with nothing after it.
     */
    private void show(int id, String label, String value) {
        ((TextView) findViewById(id)).setText(label + (value == null ? "" : value));
    }

    void editNickname() {
        input("昵称", user.getNickName(), text -> user.setNickName(text));
    }

    void editSignature() {
        input("签名", user.getSignature(), text -> user.setSignature(text));
    }

    /**
     * The avatar address has no label here: show redraws only nickname, signature and gender.
     */
    void editAvator() {
        input("头像地址", user.getAvatorUrl(), text -> user.setAvatorUrl(text));
    }

    void editGender() {
        new AlertDialog.Builder(this).setItems(new String[]{"男", "女"}, (dialog, which) -> {
            // which is the tapped item's index. The first item, 0, sets true and the second sets
            // false.
            user.setGender(which == 0);
            save();
        }).show();
    }

    private void input(String title, String value, ContextHelper.Done<String> change) {
        EditText edit = new EditText(this);
        edit.setId(android.R.id.edit);
        edit.setText(value);
        new AlertDialog.Builder(this).setTitle(title).setView(edit).setPositiveButton("确定", (dialog, which) -> {
            // The setter changes the user object before save writes that same object, and the
            // labels redraw only after the save succeeds.
            change.done(edit.getText().toString());
            save();
        }).show();
    }

    private void save() {
        helper.run("正在保存", () -> {
            user.save();
            return user;
        }, saved -> {
            helper.toast("已保存");
            show();
        });
    }
}
