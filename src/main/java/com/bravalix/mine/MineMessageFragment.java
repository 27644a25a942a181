/*
 * Lists the current user's messages, one row per message. Each row shows the initiator's avatar,
 * the content, a relative date, an unread count and a title built from the message type. Tapping a
 * row opens the commented poetry or the leaveword replies, then marks the message read and redraws
 * the list if that changed anything. A pull-to-refresh first marks all messages read.
 */
package com.bravalix.mine;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.Toolbar;

import com.zalvatia.annotation.MustLogined;
import com.zalvatia.annotation.pager.BindLayout;
import com.valnora.annotation.statusbar.StatusBarPaddingType;
import com.bravalix.background.CommentFragment;
import com.bravalix.domain.MessageQuery;
import com.bravalix.domain.UserDomain;
import com.bravalix.kernel.R;
import com.bravalix.model.AppUser;
import com.bravalix.model.LeaveWord;
import com.bravalix.model.Message;
import com.bravalix.model.Poetry;
import com.bravalix.user.LeavewordRepliesFragment;
import com.bravalix.user.LoginPosterFragment;
import com.bravalix.util.KeyValueStore;

import java.util.List;

@MustLogined(LoginPosterFragment.class)
@BindLayout(R.layout.fragment_mine_message)
@StatusBarPaddingType(Toolbar.class)
public class MineMessageFragment extends com.valnora.b.ItemsFragment<Message> {

    private AppUser user = UserDomain.fetchCurrentUser();

    @Override
    public boolean refresh() {
        // Called before super.refresh(), so the read state is changed before the reload starts.
        MessageQuery.markAllRead(Message.class);
        return super.refresh();
    }

    @Nullable
    @Override
    public List<Message> loadItems(com.zalvatia.b.ListPaging request) {
        return MessageQuery.listLeavewords(user, request);
    }

    @NonNull
    @Override
    public com.zalvatia.b.a.AfItemViewer<Message> newItemViewer(int viewType) {
        return new com.zalvatia.a.a.SimpleItemHolder<Message>(R.layout.listitem_message) {
            @Override
            public void onBinding(Message item, int position) {
                // A message without an initiator gets the default avatar image.
                AppUser initiator = item.getInitiator();
                if (initiator != null) {
                    query(R.id.lm_avatar).imageUrl(initiator.getAvatorUrl());
                }else {
                    query(R.id.lm_avatar).image(R.mipmap.image_user_avatar);
                }
                query(R.id.lm_content).text(item.getContent());
                query(R.id.lm_date).text(com.zalvatia.k.c.RelativeDate.format(item.getUpdatedAt()));
                // The count badge is hidden when the count is 0.
                query(R.id.lm_count).text(String.valueOf(item.getCount())).visible(item.getCount() > 0);
                // Default title: "新" when unread, otherwise empty. The switch below overwrites it
                // for the three listed types, and any other value keeps this text.
                query(R.id.lm_titler).text(item.getCount() == 0 ? "" : "新");
                // The stored type is an ordinal index into MessageType. For example, count 3 with
                // LEAVEWORD gives "新留言", and count 0 gives "留言".
                switch (Message.MessageType.values()[item.getType()]) {
                    case POETRYCOMMENT:
                        query(R.id.lm_titler).format("%s评论", item.getCount() == 0 ? "" : "新");
                        break;
                    case LEAVEWORD:
                        query(R.id.lm_titler).format("%s留言", item.getCount() == 0 ? "" : "新");
                        break;
                    case SYSTEM:
                        query(R.id.lm_titler).format("%s系统", item.getCount() == 0 ? "" : "新");
                        break;
                }
            }
        };
    }

    @Override
    public void onItemClick(Message message, int position) {
        super.onItemClick(message, position);
        // Types are compared by ordinal. Messages of other types open nothing but still reach the
        // markRead call below.
        if (message.getType() == Message.MessageType.POETRYCOMMENT.ordinal()){
            Poetry poetry = message.getPoetry();
            // If the poetry or leaveword is gone, a toast explains this and the early return skips
            // marking the message read.
            if (poetry == null) {
                longToast("诗歌已经被删除");
                return;
            }
            // The poetry is passed on with its user set to the current user.
            poetry.setUser(user);
            KeyValueStore.startFragment(this, CommentFragment.class,
                    "EXTRA_DATA", poetry);
        }
        else if (message.getType() == Message.MessageType.LEAVEWORD.ordinal()){
            LeaveWord leaveword = message.getLeaveword();
            if (leaveword == null) {
                longToast("留言已经被删除");
                return;
            }
            leaveword.setUser(user);
            // The leaveword's initiator comes from the message, so the replies screen receives
            // both the user and the initiator.
            leaveword.setInitiator(message.getInitiator());
            KeyValueStore.startFragment(this, LeavewordRepliesFragment.class,
                    "EXTRA_DATA", leaveword);
        }
        // The list is redrawn only when markRead reports a change.
        if (MessageQuery.markRead(message)) {
            itemsAdapter.notifyItemsChanged();
        }
    }
}
