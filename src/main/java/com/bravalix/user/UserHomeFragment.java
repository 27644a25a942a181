/*
 * Shows another user's profile: a collapsing header with counts and signature, a follow button,
 * tabs to that user's messages, visitors, followings and fans, and a paged list of that user's
 * poems. The user arrives through KeyValueStore under EXTRA_DATA. If it equals the logged-in user,
 * the screen opens MineCenterFragment and finishes instead. Otherwise it binds the header,
 * attaches AppBarOffsetListener, queues RefreshUserListener to record the visit, and loads the
 * follow state. The user field is package-visible so those helper classes can read it.
 */
package com.bravalix.user;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.v7.widget.Toolbar;
import android.view.View;

import com.zalvatia.annotation.pager.BindLayout;
import com.zalvatia.annotation.pager.items.ItemsViewerOnly;
import com.zalvatia.annotation.pager.status.StatusContentViewType;
import com.zalvatia.annotation.view.BindClick;
import com.valnora.annotation.statusbar.StatusBarPaddingType;
import com.bravalix.application.App;
import com.bravalix.domain.FollowDomain;
import com.bravalix.domain.PoetryDomain;
import com.bravalix.domain.UserDomain;
import com.bravalix.event.holder.InstallHolder;
import com.bravalix.background.CommentFragment;
import com.bravalix.mine.MineCenterFragment;
import com.bravalix.kernel.R;
import com.bravalix.model.AppUser;
import com.bravalix.model.Poetry;
import com.bravalix.ui.item.CommentItemView;
import com.bravalix.util.KeyValueStore;

import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@BindLayout(R.layout.fragment_user_home)
@ItemsViewerOnly
@StatusContentViewType(CoordinatorLayout.class)
@StatusBarPaddingType(Toolbar.class)
public class UserHomeFragment extends com.valnora.b.ItemsFragment<Poetry> {

    /**
     * Set in onViewCreated before any header binding, task or list load reads it.
     */
    AppUser user;

    @Override
    public void onViewCreated() {
        super.onViewCreated();

        user = KeyValueStore.getRequired("EXTRA_DATA", AppUser.class);

        // 判断是否自己
        AppUser curruser = UserDomain.fetchCurrentUser();
        // For a guest, curruser is null and equals(null) is false by contract, so the profile is
        // shown; for one's own profile nothing in the else branch runs, so there is no header
        // binding, no listener and no visit record.
        if (user.equals(curruser)) {
            startFragment(MineCenterFragment.class);
            finish();
        } else {
            bindHeader(user);
            // 监听列表滑动设置 Title 显示
            ((AppBarLayout) query(AppBarLayout.class).getView())
                    .addOnOffsetChangedListener(AppBarOffsetListener.create(this));
            // 刷新记录访问信息
            com.zalvatia.AfFramework.taskExecutor().execute(RefreshUserListener.create(this));
            // 判断是否已关注
            refreshAttentionButton();
        }
    }

    private void bindHeader(AppUser user) {
        // 设置用户信息
        query(Integer.valueOf(R.id.fuh_avatar), new int[]{R.id.fuh_toolbar_avatar}).imageUrl(user.getAvatorUrl());
        query(Integer.valueOf(R.id.fuh_title), new int[]{R.id.fuh_nickname}).text(user.getNickName());
        query(Integer.valueOf(R.id.fuh_visitor), new int[0])
                .format("总访问量  %d", user.getVisitorCount());
        query(Integer.valueOf(R.id.fuh_relationship_fans), new int[0])
                .format("粉丝  %d", user.getFansCount());
        query(Integer.valueOf(R.id.fuh_relationship_attention), new int[0])
                .format("关注  %d", user.getAttentionCount());

        query(Integer.valueOf(R.id.fuh_signature), new int[0]).text(user.getSignature(), getString(R.string.app_signature));
    }

    @Override
    public void onResume() {
        super.onResume();
        // Skips itemsAdapter.notifyItemsChanged() when the list is unset or empty.
        if (itemsAdapter != null && itemsAdapter.size() > 0) {
            itemsAdapter.notifyItemsChanged();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUserUpdated(InstallHolder event) {
        // A reference comparison: only an event that carries this very AppUser object rebinds the
        // header with its current counts.
        if (user == event.user) {
            bindHeader(user);
        }
    }

    /**
     * When logged out the button shows "关注" with the primary style and no query runs. When logged
     * in, computeResult() loads the state and onResult() applies it.
     */
    private void refreshAttentionButton() {
        if (App.instance.isLoggedIn()) {
            postTask(new com.zalvatia.j.ResultTask() {

                @Override
                protected void onResult(Object following) {
                    showAttention((Boolean) following);
                }

                @Override
                protected Object computeResult() throws Exception {
                    return loadAttention();
                }

                protected void showAttention(Boolean result) {
                    // Following shows 已关注 on a gray button; otherwise the button shows 关注 in the
                    // primary style, the same look a guest gets.
                    if (result) {
                        UserHomeFragment.this.query(Integer.valueOf(R.id.fuh_attention), new int[0]).text("已关注")
                                .background(R.drawable.af_button_gray);
                    } else {
                        UserHomeFragment.this.query(Integer.valueOf(R.id.fuh_attention), new int[0]).text("关注")
                                .background(R.drawable.af_button_primary);
                    }
                }

                protected Boolean loadAttention() throws Exception {
                    return FollowDomain.isFollowing(user, UserDomain.fetchCurrentUser());
                }
            });
        } else {
            query(Integer.valueOf(R.id.fuh_attention), new int[0]).text("关注")
                    .background(R.drawable.af_button_primary);
        }
    }

    @BindClick(R.id.fuh_avatar)
    public void onAvatarClick() {
        KeyValueStore.startFragment(this, UserInfoFragment.class, "EXTRA_DATA", user);
    }

    @BindClick(R.id.fuh_attention)
    public void onAttentionClick() {
        if (App.instance.isLoggedIn()) {
            postTask(new com.zalvatia.j.AfTask() {
                @Override   
                protected void onWorking() throws Exception {
                    // The state is read again through FollowDomain at click time rather than taken
                    // from the button, so the click flips whatever state is stored.
                    if (FollowDomain.isFollowing(user, UserDomain.fetchCurrentUser())) {
                        FollowDomain.unfollow(user);
                    } else {
                        FollowDomain.follow(user);
                    }
                }

                @Override
                protected void onEnd() {
                    // 刷新关注状态
                    refreshAttentionButton();
                    if (isFail()) {
                        UserHomeFragment.this.showTip(makeErrorToast("关注操作失败"));
                    }
                }
            });
        } else {
            longToast("请先登录");
            startFragment(LoginPosterFragment.class);
        }
    }

    @BindClick({R.id.fuh_leaveword, R.id.fuh_visitor,
            R.id.fuh_relationship_attention, R.id.fuh_relationship_fans})
    public void onTabClick(View view) {
        // Each tab passes the profile's user under EXTRA_DATA to the screen it opens.
        switch (view.getId()) {
            case R.id.fuh_leaveword:
                KeyValueStore.startFragment(this, LeavewordFragment.class, "EXTRA_DATA", user);
                break;
            case R.id.fuh_visitor:
                KeyValueStore.startFragment(this, VisitorFragment.class, "EXTRA_DATA", user);
                break;
            case R.id.fuh_relationship_attention:
                KeyValueStore.startFragment(this, AttentionFragment.class, "EXTRA_DATA", user);
                break;
            case R.id.fuh_relationship_fans:
                KeyValueStore.startFragment(this, FansFragment.class, "EXTRA_DATA", user);
                break;
        }
    }

    @Override
    public void onItemClick(Poetry item, int pos) {
        // Opens the comment screen for the clicked poem.
        KeyValueStore.startFragment(this, CommentFragment.class, "EXTRA_DATA", item);
    }

    @Nullable
    @Override
    public List<Poetry> loadItems(com.zalvatia.b.ListPaging query) {
        // Pages this profile user's poems through PoetryDomain.
        return PoetryDomain.getUserPoetries(user, query);
    }

    @NonNull
    @Override
    public com.zalvatia.b.a.AfItemViewer<Poetry> newItemViewer(int viewType) {
        // Avatar clicks on rows have no action, since every row belongs to the user already on
        // screen.
        return new CommentItemView() {
            @Override
            public void onItemClickAvator(View view) {
                //Empty
            }
        };
    }
}
