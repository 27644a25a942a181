/*
 * Shows one user's message board as a paged list and lets a logged-in user post a new message or
 * reply to an existing one. The board's owner is read from KeyValueStore under EXTRA_DATA when the
 * view is created, and loadItems() pages that owner's messages through ReplyQuery. replyTarget
 * holds the message being answered: the footer clears it, a row's reply button sets it, and the
 * submit path reads it later. Submitted text goes through SensitiveCheckJob, whose callback
 * ReplySubmitListener saves it in the background and then runs LeavewordSaveTask to clear the
 * form.
 */
package com.bravalix.user;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;

import com.zalvatia.annotation.pager.BindLayout;
import com.zalvatia.annotation.pager.status.StatusEmpty;
import com.zalvatia.annotation.view.BindClick;
import com.valnora.annotation.statusbar.StatusBarPaddingType;
import com.bravalix.application.App;
import com.bravalix.domain.ReplyQuery;
import com.bravalix.domain.UserDomain;
import com.bravalix.sensitive.SensitiveCheckJob;
import com.bravalix.kernel.R;
import com.bravalix.model.AppUser;
import com.bravalix.model.LeaveWord;
import com.bravalix.util.KeyValueStore;
import com.bravalix.util.SoftKeyboardResizer;

import java.util.List;

@BindLayout(R.layout.fragment_user_leaveword)
@StatusEmpty(message = "留言板还是空空的，可以抢沙发噢~")
@StatusBarPaddingType(Toolbar.class)
public class LeavewordFragment extends com.valnora.b.ItemsFragment<LeaveWord> {

    private AppUser user;
    /**
     * Package-visible because LeavewordSaveListener and LeavewordSaveTask read it when the save
     * runs; null means a top-level message to the board's owner.
     */
    LeaveWord replyTarget;

    @Override
    public void onViewCreated() {
        super.onViewCreated();
        // 隐藏输入框并解决键盘遮挡问题
        hideInput();
        user = KeyValueStore.getRequired("EXTRA_DATA", AppUser.class);
        SoftKeyboardResizer.attach(getActivity());
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
    }

    @Override
    public com.zalvatia.b.c.c.RefreshLayouter newRefreshLayout(View headerView) {
        // Wraps the ful_container view in pull-to-refresh instead of the header view it is given.
        return super.newRefreshLayout(query(Integer.valueOf(R.id.ful_container), new int[0]).getView());
    }

    @Override
    public com.zalvatia.b.c.c.StatusLayouter newStatusLayout(View listView) {
        // Places the status layout over the RecyclerView found by type, not over the listView it
        // is given.
        return super.newStatusLayout(query(RecyclerView.class).getView());
    }

    @BindClick({R.id.ful_reply_close, R.id.ful_reply_title})
    public void onBackCLick(View view) {
        // Only ful_reply_close has a case, so a click on ful_reply_title does nothing.
        switch (view.getId()) {
            case R.id.ful_reply_close:
                hideInput();
                break;
        }
    }

    @BindClick(R.id.ful_footer)
    public void onLeavewordClick() {
        // Guests are sent to the login screen and never see the input.
        if (App.getInstance().isLoggedIn()) {
            showInput();
            // 重置回复目标
            replyTarget = null;
            // Passing null resets the heading to the plain new-message title.
            bindReplyTitle(replyTarget);
        } else {
            startFragment(LoginPosterFragment.class);
        }
    }

    @BindClick(R.id.ful_submit)
    public void onSubmitClick() {
        String content = query(Integer.valueOf(R.id.ful_input), new int[0]).getText();
        // Whitespace-only text is rejected before any user lookup or background work starts.
        if (content.trim().length() == 0) {
            longToast("请填写内容！");
            return;
        }
        AppUser from = UserDomain.fetchCurrentUser();
        LeaveWord leaveword = new LeaveWord(from, user, content);
        // A reply is built with the target message in place of the board owner, and the first
        // LeaveWord is dropped.
        if (replyTarget != null) {
            leaveword = new LeaveWord(from, replyTarget, content);
        }
        // 敏感词检测
        SensitiveCheckJob
                .create(this, leaveword.getContent())
                .setCallback(ReplySubmitListener.create(this, leaveword))
                .start();
    }

    /**
     * Package-visible so LeavewordSaveTask can close the form after a successful save.
     */
    void hideInput() {
        query(Integer.valueOf(R.id.ful_input_lyt), new int[0]).gone();
        com.zalvatia.f.SoftInput.hide(getContext());
    }

    private void showInput() {
        query(Integer.valueOf(R.id.ful_input_lyt), new int[0]).visible();
        com.zalvatia.f.SoftInput.show(query(Integer.valueOf(R.id.ful_input), new int[0]).getView());
    }

    private void bindReplyTitle(LeaveWord replyTarget) {
        if (replyTarget == null) {
            query(Integer.valueOf(R.id.ful_reply_title), new int[0]).text("发表留言");
        } else {
            // The color is masked to its low 24 bits to fit %06x, so an ARGB value of 0xFF3F51B5
            // prints as 3f51b5.
            query(Integer.valueOf(R.id.ful_reply_title), new int[0]).html("回复 <font color='#%06x'>%s</font>",
                    ContextCompat.getColor(getContext(), R.color.colorPrimary) & 0xFFFFFF, replyTarget.getInitiator().getNickName());
        }
    }

    @Override
    public void onItemClick(LeaveWord item, int pos) {
        KeyValueStore.startFragment(this,
                LeavewordRepliesFragment.class, "EXTRA_DATA", item);
    }

    @Nullable
    @Override
    public List<LeaveWord> loadItems(com.zalvatia.b.ListPaging query) {
        // Pages the messages of the board owner set in onViewCreated.
        return ReplyQuery.listByUser(user, query);
    }

    @NonNull
    @Override
    public com.zalvatia.b.a.AfItemViewer<LeaveWord> newItemViewer(int viewType) {
        return new com.zalvatia.a.a.SimpleItemHolder<LeaveWord>(R.layout.listitem_leaveword) {

            @Override
            public void onViewCreated() {
                super.onViewCreated();
                query(R.id.ll_divison_bottom).gone();
            }

            @Override
            public void onBinding(LeaveWord item, int position) {
                AppUser from = item.getUser();
                AppUser initiator = item.getInitiator();
                AppUser myself = UserDomain.fetchCurrentUser();
                query(R.id.ll_titler).text(initiator.getNickName());
                query(R.id.ll_date).date(item.getCreatedAt());
                query(R.id.ll_content).text(item.getContent());
                query(R.id.ll_avatar).imageUrl(initiator.getAvatorUrl());
                // The reply button shows only when a user is logged in, the message is not itself
                // a reply (its reply id is empty), and the viewer is either the message's
                // initiator or its user.
                query(R.id.ll_reply).visible(myself != null
                        && TextUtils.isEmpty(item.getReplyId())
                        && (myself.equals(initiator) || myself.equals(from)));
                // The top divider appears only on the first row, while onViewCreated hides the
                // bottom divider on every row.
                query(R.id.ll_divison).visible(position == 0);
            }

            @BindClick(R.id.ll_reply)
            public void onClick() {
                showInput();
                // 设置回复目标
                replyTarget = item;
                bindReplyTitle(replyTarget);
            }

        };
    }
}
