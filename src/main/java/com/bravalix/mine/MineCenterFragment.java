/*
 * Shows the signed-in user's profile header above a paged list of poetry from followed users. The
 * header is filled from one AppUser captured when the fragment is built. Each header button opens
 * another screen with that same object under "EXTRA_DATA". A scroll listener and an overscroll
 * decorator both move the parallax header. The header is redrawn when an InstallHolder event
 * carries that exact instance, and onResume refreshes the unread-message badge.
 */
package com.bravalix.mine;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;

import com.zalvatia.annotation.MustLogined;
import com.zalvatia.annotation.pager.BindLayout;
import com.zalvatia.annotation.pager.items.ItemsHeader;
import com.zalvatia.annotation.pager.items.ItemsViewerOnly;
import com.valnora.annotation.statusbar.StatusBarPaddingType;
import com.bravalix.background.CommentFragment;
import com.bravalix.domain.MessageQuery;
import com.bravalix.domain.PoetryDomain;
import com.bravalix.domain.UserDomain;
import com.bravalix.event.holder.InstallHolder;
import com.bravalix.kernel.R;
import com.bravalix.model.AppUser;
import com.bravalix.model.Poetry;
import com.bravalix.ui.item.CommentItemView;
import com.bravalix.user.LeavewordFragment;
import com.bravalix.user.LoginPosterFragment;
import com.bravalix.user.RelationshipFragment;
import com.bravalix.util.KeyValueStore;

import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@MustLogined(LoginPosterFragment.class)
@BindLayout(R.layout.fragment_mine_center)
@ItemsHeader(R.id.fmc_panel_lyt)
@ItemsViewerOnly
@StatusBarPaddingType(Toolbar.class)
public class MineCenterFragment extends com.valnora.b.ItemsFragment<Poetry> {

    /**
     * Read once at construction and shared by every click handler, bindUserInfo() and the identity
     * check in onUserUpdated(). Replacing it would stop updates for the old object from redrawing
     * the header.
     */
    AppUser user = UserDomain.fetchCurrentUser();

    @Override
    public void onViewCreated() {
        super.onViewCreated();
        // Runs after super.onViewCreated(), so the views queried here already exist.
        bindUserInfo();
        query(Integer.valueOf(R.id.fmc_logout), new int[0]).click(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                UserDomain.logOut();
                // Closes this screen right after logging out, because its header and list belong
                // to the user who just left.
                finish();
            }
        });
        query(Integer.valueOf(R.id.fmc_visitor), new int[0]).click(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                KeyValueStore.startFragment(MineCenterFragment.this,
                        MineVisitFragment.class, "EXTRA_DATA", user);
            }
        });
        query(Integer.valueOf(R.id.fmc_center_msg), new int[0]).click(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                KeyValueStore.startFragment(MineCenterFragment.this,
                        MineMessageFragment.class, "EXTRA_DATA", user);
            }
        });
        query(Integer.valueOf(R.id.fmc_center_post), new int[0]).click(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                KeyValueStore.startFragment(MineCenterFragment.this,
                        MinePostFragment.class, "EXTRA_DATA", user);
            }
        });
        query(Integer.valueOf(R.id.fmc_center_leaveword), new int[0]).click(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                KeyValueStore.startFragment(MineCenterFragment.this,
                        LeavewordFragment.class, "EXTRA_DATA", user);
            }
        });
        query(Integer.valueOf(R.id.fmc_center_relationsship), new int[0]).click(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                KeyValueStore.startFragment(MineCenterFragment.this,
                        RelationshipFragment.class, "EXTRA_DATA", user);
            }
        });
        query(Integer.valueOf(R.id.fmc_avatar), new int[]{R.id.fmc_myinfo}).click(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                KeyValueStore.startFragment(MineCenterFragment.this,
                        MineInfoFragment.class, "EXTRA_DATA", user);
            }
        });
        final RecyclerView view = query(RecyclerView.class).getView(new int[0]);
        // fades in the toolbar and moves the parallax header while the list scrolls
        view.addOnScrollListener(new RecyclerView.OnScrollListener() {
            // Running total of vertical scroll in pixels. It grows with positive dy and shrinks
            // with negative dy, and it is never clamped, so it can exceed the threshold.
            private int scrolled = 0;
            // Distance in pixels over which the toolbar goes from transparent to opaque and the
            // header moves its full range.
            private int threshold = com.zalvatia.k.a.DisplayUtil.dp2px(170f);
            // Resting vertical offset of the parallax header. The overscroll listener below uses
            // the same dp value.
            private int parallaxStart = com.zalvatia.k.a.DisplayUtil.dp2px(-200f);
            // Keeps only the RGB part of the primary colour so a computed alpha byte can be OR'd
            // into the top 8 bits.
            private int toolbarColor = ContextCompat.getColor(MineCenterFragment.this.getContext(), R.color.colorPrimary) & 0x00FFFFFF;
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // While the total is below the threshold, each event updates the views. At or past
                // it, only the total moves, and updates resume on events that begin below the
                // threshold again.
                if (scrolled < threshold) {
                    scrolled += dy;
                    // Clamps to the threshold so alpha never exceeds 255 and the title alpha never
                    // exceeds 1.
                    int scrollY = scrolled > threshold ? threshold : scrolled;
                    // Shift binds looser than * and / but tighter than |, so this is
                    // ((scrollY*255/threshold) << 24) | rgb. With threshold 340 and scrollY 170,
                    // alpha is 170*255/340 = 127, and the colour is 0x7F000000 | rgb.
                    MineCenterFragment.this.query(Toolbar.class).backgroundColor(scrollY * 255 / threshold << 24 | toolbarColor);
                    // With the same numbers the title alpha is 170/340 = 0.5. Multiplying by 1f
                    // first keeps the division in floating point.
                    MineCenterFragment.this.query(Integer.valueOf(R.id.fmc_toolbar_title), new int[0]).alpha(1f * scrollY / threshold);
                    // Moves the header up one pixel per pixel scrolled, starting from its resting
                    // offset.
                    MineCenterFragment.this.query(Integer.valueOf(R.id.fmc_parallax), new int[0]).translationY(parallaxStart - scrollY);
                } else {
                    scrolled += dy;
                }
            }
        });

        me.everything.android.ui.overscroll.adapters.RecyclerViewOverScrollDecorAdapter recycleAdapter = new me.everything.android.ui.overscroll.adapters.RecyclerViewOverScrollDecorAdapter(view);
        new me.everything.android.ui.overscroll.VerticalOverScrollBounceEffectDecorator(recycleAdapter, 5F, 1F, -2f).setOverScrollUpdateListener(new me.everything.android.ui.overscroll.IOverScrollUpdateListener() {
            @Override
            public void onOverScrollUpdate(me.everything.android.ui.overscroll.IOverScrollDecor decor, int state, final float offset) {
                // Only non-negative offsets move the header, so the header stretches with the pull
                // and other offsets are ignored.
                if (offset >= 0) {
                    com.zalvatia.AfFramework.runOnMainThread(new Runnable() {
                        @Override
                        public void run() {
                            // Places the header at its resting offset plus the pull distance. The
                            // update is posted to the main thread because it touches a view.
                            MineCenterFragment.this.query(Integer.valueOf(R.id.fmc_parallax), new int[0]).translationY(offset + com.zalvatia.k.a.DisplayUtil.dp2px(-200f));
                        }
                    });
                }
            }
        });
    }

    /**
     * Fills the header from the captured user. The three counters use %d formats, so they need
     * integer getters.
     */
    private void bindUserInfo() {
        query(Integer.valueOf(R.id.fmc_avatar), new int[0]).imageUrl(user.getAvatorUrl());
        query(Integer.valueOf(R.id.fmc_nickname), new int[0]).text(user.getNickName());
        query(Integer.valueOf(R.id.fmc_visitor), new int[0]).format("总访问量  %d", user.getVisitorCount());
        query(Integer.valueOf(R.id.fmc_relationship_fans), new int[0]).format("粉丝  %d", user.getFansCount());
        query(Integer.valueOf(R.id.fmc_relationship_attention), new int[0]).format("关注  %d", user.getAttentionCount());
        query(Integer.valueOf(R.id.fmc_signature), new int[0]).text(user.getSignature(), getString(R.string.app_signature));
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUserUpdated(InstallHolder holder) {
        // Compares references, not contents: only an event carrying this very AppUser instance
        // re-binds the header, and an equal but distinct object is ignored.
        if (user == holder.user) {
            bindUserInfo();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The unread query runs in the supplier. The consumer writes the number and passes true to
        // visible only for a positive count.
        com.zalvatia.AfFramework.taskExecutor().builder().result(Integer.class).supply(new com.zalvatia.b.e.b.ResultSupplier() {
            @Override
            public Object get() {
                return MessageQuery.countUnread(user);
            }
        }).consume(new com.zalvatia.b.e.b.ResultConsumer() {
            @Override
            public void accept(Object count) {
                Integer num = (Integer) count;
                // The supplier must deliver a non-null Integer, because both the cast and the
                // unboxing in num > 0 would otherwise throw. A count of 0 hides the badge.
                MineCenterFragment.this.query(Integer.valueOf(R.id.fmc_center_msg_count), new int[0]).format("%d", count).visible(num > 0);
            }
        }).start();
        // Nothing runs when itemsAdapter is null or empty.
        if (itemsAdapter != null && itemsAdapter.size() > 0) {
            itemsAdapter.notifyItemsChanged();
        }
    }

    @Nullable
    @Override
    public List<Poetry> loadItems(com.zalvatia.b.ListPaging request) {
        // Asks for the current user again instead of using the field, and passes the paging
        // request straight through. The result may be null.
        return PoetryDomain.getFollowingPoetries(UserDomain.fetchCurrentUser(), request);
    }

    @NonNull
    @Override
    public com.zalvatia.b.a.AfItemViewer<Poetry> newItemViewer(int viewType) {
        return new CommentItemView();
    }
    @Override
    public void onItemClick(Poetry item, int position) {
        // Guards against a null row item before opening the comment screen with the poetry under
        // "EXTRA_DATA".
        if (item != null) {
            KeyValueStore.startFragment(this, CommentFragment.class,
                    "EXTRA_DATA", item);
        }
    }
}
