/*
 * Lets the user edit nickname, signature, gender, region and age on one AppUser object. loadData()
 * resolves the user's detail record through resolveUserInfo(), and showData() hands it to
 * showUserInfo(). The editable rows only change fields in memory. onDestroy() saves the whole user
 * and, on success, posts an InstallHolder so other screens holding the same instance can redraw.
 */
package com.bravalix.mine;

import android.support.annotation.NonNull;
import android.support.v7.widget.Toolbar;

import com.zalvatia.annotation.MustLogined;
import com.zalvatia.annotation.pager.BindLayout;
import com.valnora.annotation.statusbar.StatusBarPaddingType;
import com.avos.avoscloud.AVException;
import com.avos.avoscloud.SaveCallback;
import com.bravalix.domain.UserDomain;
import com.bravalix.domain.UserInfoDomain;
import com.bravalix.event.holder.InstallHolder;
import com.bravalix.kernel.R;
import com.bravalix.model.AppUser;
import com.bravalix.model.UserDetail;
import com.bravalix.user.LoginPosterFragment;
import com.bravalix.util.KeyValueStore;

/**
 * Edits a user's profile in memory. The changes are saved in one background call from onDestroy().
 */
@MustLogined(LoginPosterFragment.class)
@BindLayout(R.layout.fragment_mine_info)
@StatusBarPaddingType(Toolbar.class)
public class MineInfoFragment extends com.valnora.fragment.StatusFragment {

    /**
     * Holds the region and age rows. It stays null until the first showUserInfo() call, and its
     * null check keeps those rows from being bound again when data is shown a second time.
     */
    private com.valnora.impl.SettingsBinder pickerBuilder;

    /**
     * Defaults to the current user but is replaced in onViewCreated() by the object passed under
     * "EXTRA_DATA".
     */
    AppUser user = UserDomain.fetchCurrentUser();

    @Override
    public Object loadData() {
        return resolveUserInfo();
    }

    @Override
    public void showData(@NonNull Object data) {
        showUserInfo((UserDetail) data);
    }

    @Override
    public void onViewCreated() {
        // Assigned before super.onViewCreated(), so any work the superclass starts there, and
        // every listener below, uses the passed user.
        user = KeyValueStore.getRequired("EXTRA_DATA", AppUser.class);
        super.onViewCreated();
        com.valnora.impl.SettingsBinder builder = new com.valnora.impl.SettingsBinder(this);
        builder.textRow(R.id.fmi_nickname).dialogTitle(R.string.user_nickname)
                .value(user.getNickName()).maxLength(10).listener(new com.valnora.impl.SettingsBinder.OnTextListener() {
            @Override
            public void onText(com.valnora.impl.SettingsBinder.Row view, String text) {
                // Only changes the in-memory object. Nothing is sent until onDestroy().
                user.setNickName(text);
            }
        });
        builder.linesRow(R.id.fmi_signature).dialogTitle(R.string.user_signature)
                .value(user.getSignature()).maxLength(50).listener(new com.valnora.impl.SettingsBinder.OnTextListener() {
            @Override
            public void onText(com.valnora.impl.SettingsBinder.Row view, String text) {
                user.setSignature(text);
            }
        });
        builder.selectRow(R.id.fmi_gender, new CharSequence[]{"男", "女"})
                .dialogTitle(R.string.user_gender).text(user.getGenderStr())
                .listener(new com.valnora.impl.SettingsBinder.OnChooseListener() {
                    @Override
                    public void onChoose(com.valnora.impl.SettingsBinder.Row view, String text, int select) {
                        // The first option maps to setGender(true) and the second to
                        // setGender(false).
                        user.setGender(select == 0);
                    }
                });
        query(Integer.valueOf(R.id.fmi_avatar), new int[0]).imageUrl(user.getAvatorUrl());
        // The signature row is filled here as well as through the builder's value() above.
        query(Integer.valueOf(R.id.fmi_signature), new int[0]).text(user.getSignature(), getString(R.string.app_signature));
    }

    public void showUserInfo(@NonNull UserDetail userDetail) {
        query(Integer.valueOf(R.id.fmi_age), new int[0]).format("%d", userDetail.getAge());
        query(Integer.valueOf(R.id.fmi_region), new int[0]).text(userDetail.getRegion());
        // Attaches a freshly fetched detail to the user. The region and age listeners write
        // through user.getUserInfo(), and resolveUserInfo() reuses it instead of fetching again.
        if (user.getUserInfo() != userDetail) {
            user.setUserInfo(userDetail);
        }
        if (pickerBuilder == null) {
            pickerBuilder = new com.valnora.impl.SettingsBinder(this);
            pickerBuilder.textRow(R.id.fmi_region).dialogTitle(R.string.user_region)
                    .maxLength(20).listener(new com.valnora.impl.SettingsBinder.OnTextListener() {
                @Override
                public void onText(com.valnora.impl.SettingsBinder.Row view, String text) {
                    // Relies on setUserInfo() above, which makes getUserInfo() non-null by the
                    // time a row can fire.
                    user.getUserInfo().setRegion(text);
                }
            });
            // The starting number comes from the detail shown first. Later showUserInfo() calls do
            // not reset it, because the block is skipped.
            pickerBuilder.numberRow(R.id.fmi_age).unit("岁")
                    .number(userDetail.getAge()).showValue().dialogTitle(R.string.user_age)
                    .listener(new com.valnora.impl.SettingsBinder.OnNumberListener() {
                        @Override
                        public void onNumber(com.valnora.impl.SettingsBinder.Row view, int current) {
                            user.getUserInfo().setAge(current);
                        }
                    });
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Saves on every destroy, whether or not anything was edited, and the save carries all the
        // in-memory changes at once.
        if (user != null) {
            user.saveInBackground(new SaveCallback() {
                @Override
                public void done(AVException e) {
                    if (e == null) {
                        // Posted only when the save succeeds. MineCenterFragment redraws its
                        // header when this event holds the same instance it displays.
                        com.zalvatia.AfFramework.eventBus().post(new InstallHolder(user));
                    }
                }
            });
        }
    }

    /**
     * Prefers the detail already attached to the user and fetches through UserInfoDomain only when
     * none is attached.
     */
    public UserDetail resolveUserInfo() {
        UserDetail userinfo = user.getUserInfo();
        return userinfo == null ? UserInfoDomain.getUserInfo(user) : userinfo;
    }
}
