/*
 * Connects a user profile screen built on UserInfoBaseActivity to a private view-change notifier,
 * with the activity listening to it. In onCreate the notifier is installed, the activity registers
 * itself and fetches the user service, the base onCreate runs, and the earlier notifier is
 * restored. After that, each setContentView overload triggers onViewChanged. onViewChanged binds
 * the head image and nickname fields and attaches click handlers that route taps on seven bar,
 * menu, back and head-image views to their handler methods. A static builder and a back-key shim
 * for platforms below Eclair complete the screen.
 */
package com.bravalix.activity;

import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bravalix.kernel.R;
import com.bravalix.service.UserService;

import org.androidannotations.api.SdkVersionHelper;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class UserInfoActivity_ extends UserInfoBaseActivity
    implements HasViews, OnViewChangedListener
{

    private final OnViewChangedNotifier helper = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle bundle)
    {
        // The swap must come before loadData so that the registration in loadData lands on helper.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(helper);
        loadData(bundle);
        super.onCreate(bundle);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    private void loadData(Bundle bundle)
    {
        // Registering here, while helper is current, is what causes setContentView to call
        // onViewChanged on this activity. If registered after the restore, the listener would
        // attach to the outer notifier.
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        // Set before super.onCreate so userService is ready when the base class creates the
        // screen.
        userService = UserService.getInstance(this);
    }

    @Override
    public void setContentView(int layoutResID)
    {
        super.setContentView(layoutResID);
        helper.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams layoutparams)
    {
        super.setContentView(view, layoutparams);
        helper.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view)
    {
        super.setContentView(view);
        helper.notifyViewChanged(this);
    }

    public static UserInfoIntentBuilder builder(Context context)
    {
        return new UserInfoIntentBuilder(context);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event)
    {
        // Older platforms do not call onBackPressed by themselves
        if (SdkVersionHelper.getSdkInt() < Build.VERSION_CODES.ECLAIR
                && keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0)
            onBackPressed();
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onViewChanged(HasViews hasViews)
    {
        // Both fields are reassigned on every view change. If the layout has no such id they
        // become null, and a view of another type would make the cast throw ClassCastException.
        headImageView = (ImageView)hasViews.findViewById(R.id.userinfo_headimg);
        nicknameView = (TextView)hasViews.findViewById(R.id.userinfo_nickname);
        // Each button below is optional. When an id is missing from the layout, the lookup gives
        // null and no listener is set for it.
        View view = hasViews.findViewById(R.id.userinfo_bar_message);
        if (view != null)
            view.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View clicked)
                {
                    onMessage(clicked);
                }
            });
        view = hasViews.findViewById(R.id.userinfo_bar_mypoetry);
        if (view != null)
            view.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View clicked)
                {
                    onMyPoetry(clicked);
                }
            });
        view = hasViews.findViewById(R.id.userinfo_bar_leaveword);
        if (view != null)
            view.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View clicked)
                {
                    onLeaveWord(clicked);
                }
            });
        view = hasViews.findViewById(R.id.userinfo_bar_comment);
        if (view != null)
            view.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View clicked)
                {
                    onComment(clicked);
                }
            });
        view = hasViews.findViewById(R.id.userinfo_menu);
        if (view != null)
            view.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View clicked)
                {
                    onMenu(clicked);
                }
            });
        view = hasViews.findViewById(R.id.userinfo_goback);
        if (view != null)
            view.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View clicked)
                {
                    onGoBack(clicked);
                }
            });
        view = hasViews.findViewById(R.id.userinfo_bar_participate);
        if (view != null)
            view.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View clicked)
                {
                    onParticipate(clicked);
                }
            });
        // The handler passes the headImageView field, not the clicked view. If a later view change
        // reassigns the field, a tap on the old view hands the newer one to onHeadImage.
        if (headImageView != null)
            headImageView.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View clicked)
                {
                    onHeadImage(headImageView);
                }
            });
    }

    @Override
    public View findViewById(int id) {
        // All lookups in onViewChanged come through here and go to the normal activity lookup.
        return super.findViewById(id);
    }
}
