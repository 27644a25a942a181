/*
 * Shows a user's detail page. Avatar, name, signature and a gender badge are set from the passed
 * AppUser at once, and age and region are filled in once loadData() yields a UserDetail. The
 * detail comes from the user's own info when present, otherwise from UserInfoDomain.
 */
package com.bravalix.user;

import android.support.annotation.NonNull;
import android.support.v7.widget.Toolbar;

import com.zalvatia.annotation.pager.BindLayout;
import com.valnora.annotation.statusbar.StatusBarPaddingType;
import com.flyco.roundview.RoundTextView;
import com.bravalix.domain.UserInfoDomain;
import com.bravalix.kernel.R;
import com.bravalix.model.AppUser;
import com.bravalix.model.UserDetail;
import com.bravalix.util.KeyValueStore;

@BindLayout(R.layout.fragment_user_info)
@StatusBarPaddingType(Toolbar.class)
public class UserInfoFragment extends com.valnora.fragment.StatusFragment {

    private AppUser user;

    @Override
    public Object loadData() {
        return buildUserInfo();
    }

    @Override
    public void showData(@NonNull Object data) {
        bindUserInfo((UserDetail) data);
    }

    @Override
    public void onViewCreated() {
        // Assigned before super.onViewCreated() and before the binding lines below, all of which
        // read user.
        user = KeyValueStore.getRequired("EXTRA_DATA", AppUser.class);

        super.onViewCreated();

        // 设置用户信息
        query(Integer.valueOf(R.id.fui_avatar), new int[0]).imageUrl(user.getAvatorUrl());
        query(Integer.valueOf(R.id.fui_title), new int[0]).text(user.getNickName());
        query(Integer.valueOf(R.id.fui_signature), new int[0]).text(user.getSignature(), getString(R.string.app_signature));
        RoundTextView rTextView = (RoundTextView) query(Integer.valueOf(R.id.fui_assistant), new int[0])
                .html(" %s ", user.getGenderIco()).getView();
        // The badge background is an opaque ARGB value: 0xFF0099FF when getGender() is true,
        // 0xFFFF6699 otherwise.
        if (user.getGender()) {
            rTextView.getDelegate().setBackgroundColor(0xFF0099FF);
        } else {
            rTextView.getDelegate().setBackgroundColor(0xFFFF6699);
        }
    }

    public void bindUserInfo(@NonNull UserDetail detail) {
        // Replaces the badge text set in onViewCreated, adding the age after the gender icon; an
        // age of 25 gives " <icon> 25 ".
        query(Integer.valueOf(R.id.fui_assistant), new int[0])
                .html(" %s %d ", user.getGenderIco(), detail.getAge());
        query(Integer.valueOf(R.id.fui_region), new int[0]).text(detail.getRegion());
    }

    public UserDetail buildUserInfo() {
        // A UserDetail already held by the AppUser avoids the UserInfoDomain call.
        UserDetail userInfo = user.getUserInfo();
        if (userInfo == null) {
            userInfo = UserInfoDomain.getUserInfo(user);
        }
        return userInfo;
    }
}
