/*
 * The leave word is taken from KeyValueStore before the list framework starts, because both
 * loadItems and the title read it. The input panel starts hidden. Tapping the footer shows it for
 * a logged-in user and opens the log-in page for a guest. Submitting runs in three steps: a blank
 * check, then SensitiveCheckJob, then a background save task. After a successful save the reply
 * goes to the top of the adapter instead of the list being reloaded.
 */
package com.bravalix.user;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;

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

import java.util.List;

/**
 * The replies to one leave word (EXTRA_DATA), newest first; a logged-in user adds a reply, which
 * is checked for sensitive words and saved as a reply to that word.
 */
@BindLayout(R.layout.fragment_user_leaveword)
@StatusEmpty(message = "还没有回复，来说两句吧~")
@StatusBarPaddingType(Toolbar.class)
public class LeavewordRepliesFragment extends com.valnora.b.ItemsFragment<LeaveWord> {

    private LeaveWord leaveword;

    @Override
    public void onViewCreated() {
        // Set before super.onViewCreated runs. Without a LeaveWord under EXTRA_DATA, getRequired
        // throws an error meant for the user, and the page stops here.
        leaveword = KeyValueStore.getRequired("EXTRA_DATA", LeaveWord.class);
        super.onViewCreated();
        // The input panel stays hidden until onReplyClick shows it.
        query(Integer.valueOf(R.id.ful_input_lyt), new int[0]).gone();
        query(Integer.valueOf(R.id.ful_reply_title), new int[0]).text("回复 " + leaveword.getInitiator().getNickName());
    }

    @Override
    public com.zalvatia.b.c.c.RefreshLayouter newRefreshLayout(View headerView) {
        // The refresh layout wraps ful_container rather than the header view passed in.
        return super.newRefreshLayout(query(Integer.valueOf(R.id.ful_container), new int[0]).getView());
    }

    @Override
    public com.zalvatia.b.c.c.StatusLayouter newStatusLayout(View listView) {
        // The empty status is laid over the page's RecyclerView, not over the list view it is
        // given.
        return super.newStatusLayout(query(RecyclerView.class).getView());
    }

    @BindClick(R.id.ful_footer)
    public void onReplyClick() {
        if (App.getInstance().isLoggedIn()) {
            query(Integer.valueOf(R.id.ful_input_lyt), new int[0]).visible();
        } else {
            // A guest cannot reach the input panel, so no reply can be built without a current
            // user.
            startFragment(LoginPosterFragment.class);
        }
    }

    @BindClick(R.id.ful_reply_close)
    public void onCloseClick() {
        query(Integer.valueOf(R.id.ful_input_lyt), new int[0]).gone();
    }

    @BindClick(R.id.ful_submit)
    public void onSubmitClick() {
        String content = query(Integer.valueOf(R.id.ful_input), new int[0]).getText();
        // Whitespace-only text such as "   " is refused here, and nothing is checked or saved.
        if (content.trim().length() == 0) {
            longToast("请填写内容！");
            return;
        }
        // The author is the current user at submit time; the leave word is the one this page
        // shows.
        final LeaveWord reply = new LeaveWord(UserDomain.fetchCurrentUser(), leaveword, content);
        SensitiveCheckJob.create(this, content).setCallback(word -> {
            // The saved reply holds the text the sensitive check hands to its callback, not the
            // typed text.
            reply.setContent(word);
            // The save runs as a task hosted by this page. Its success block touches the views
            // only after saveReply returns.
            com.zalvatia.AfFramework.taskExecutor().builder().host(this, "回复")
                    .work(() -> ReplyQuery.saveReply(reply, leaveword))
                    .success(() -> {
                        query(Integer.valueOf(R.id.ful_input), new int[0]).text("");
                        query(Integer.valueOf(R.id.ful_input_lyt), new int[0]).gone();
                        // The reply is inserted at position 0 to match the newest-first order,
                        // which avoids a reload.
                        itemsAdapter.add(0, reply);
                        itemsAdapter.notifyItemsChanged();
                    })
                    .start();
        }).start();
    }

    @Nullable
    @Override
    public List<LeaveWord> loadItems(com.zalvatia.b.ListPaging paging) {
        // Paging comes from the list framework, unlike ListService's fixed first page.
        return ReplyQuery.listReplies(leaveword, paging);
    }

    @NonNull
    @Override
    public com.zalvatia.b.a.AfItemViewer<LeaveWord> newItemViewer(int viewType) {
        return new com.zalvatia.a.a.SimpleItemHolder<LeaveWord>(R.layout.listitem_leaveword) {
            @Override
            public void onBinding(LeaveWord item, int position) {
                AppUser initiator = item.getInitiator();
                query(R.id.ll_titler).text(initiator.getNickName());
                query(R.id.ll_date).date(item.getCreatedAt());
                query(R.id.ll_content).text(item.getContent());
                query(R.id.ll_avatar).imageUrl(initiator.getAvatorUrl());
                // Replies cannot themselves be replied to, so the reply button is hidden on every
                // row.
                query(R.id.ll_reply).gone();
                // The divider shows on the first row only.
                query(R.id.ll_divison).visible(position == 0);
            }
        };
    }
}
