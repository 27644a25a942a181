/*
 * Shows the logged-in user's own poems as a list under a profile header with avatar, nickname and
 * signature, plus a button that opens the publish panel. onViewCreated fills the header from the
 * currentUser snapshot and wires the avatar and post clicks to ProfileClickListener and
 * PostPanelClickListener. Scrolling the list fades in the toolbar colour and title and slides the
 * parallax view. Overscroll goes through AppBarOffsetListener to ParallaxRunnable, which moves the
 * same view. Published poems arrive as EventSource events and are added to the adapter, and
 * tapping a poem opens CommentFragment with it.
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
import com.zalvatia.annotation.view.BindViewModule;
import com.valnora.annotation.statusbar.StatusBarPaddingType;
import com.bravalix.domain.PoetryDomain;
import com.bravalix.domain.UserDomain;
import com.bravalix.event.EventSource;
import com.bravalix.kernel.R;
import com.bravalix.model.AppUser;
import com.bravalix.model.Poetry;
import com.bravalix.background.CommentFragment;
import com.bravalix.user.LoginPosterFragment;
import com.bravalix.menu.PoemPublish;
import com.bravalix.ui.item.CommentItemView;
import com.bravalix.util.KeyValueStore;

import java.util.List;

import org.greenrobot.eventbus.Subscribe;

@MustLogined(LoginPosterFragment.class)
@BindLayout(R.layout.fragment_mine_post_poetry)
@ItemsHeader(R.id.fmpp_panel_lyt)
@ItemsViewerOnly
@StatusBarPaddingType(Toolbar.class)
public class MinePostFragment extends com.valnora.b.ItemsFragment<Poetry>  {

    @BindViewModule
    PoemPublish mPostPoetry;

    /**
     * Fetched once when the fragment is built; the header and the profile click use this snapshot,
     * while loadItems fetches the user again.
     */
    AppUser currentUser = UserDomain.fetchCurrentUser();

    @Override
    public void onViewCreated() {
        super.onViewCreated();

        query(Integer.valueOf(R.id.fmpp_avatar), new int[0]).imageUrl(currentUser.getAvatorUrl());
        query(Integer.valueOf(R.id.fmpp_nickname), new int[0]).text(currentUser.getNickName());
        query(Integer.valueOf(R.id.fmpp_signature), new int[0]).text(currentUser.getSignature(), getString(R.string.app_signature));

        query(Integer.valueOf(R.id.fmpp_avatar), new int[0]).click(ProfileClickListener.create(this));
        query(Integer.valueOf(R.id.fmpp_post), new int[0]).click(PostPanelClickListener.create(this));

        RecyclerView recyclerView = query(RecyclerView.class).getView(new int[0]);
        // scrolled accumulates dy across calls, and the header effects update only while it was
        // below threshold (170dp) when the event arrived.
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            private int scrolled = 0;
            private int threshold = com.zalvatia.k.a.DisplayUtil.dp2px(170.0F);
            private int parallaxStart = com.zalvatia.k.a.DisplayUtil.dp2px(-200.0F);
            // Keeps only the RGB bits of colorPrimary so that an alpha byte can be ORed in on each
            // scroll step.
            private int primaryColor = 0x00FFFFFF & ContextCompat.getColor(MinePostFragment.this.getContext(), R.color.colorPrimary);
            @Override
            public void onScrolled(RecyclerView recycler, int dx, int dy) {
                // Once scrolled reaches threshold, the effects stay at their last state and only
                // the counter moves, so scrolling back below threshold resumes them.
                if (scrolled < threshold) {
                    scrolled += dy;
                    int visible;
                    // visible is capped at threshold so that a large dy cannot push the alpha past
                    // 255.
                    if (scrolled > threshold) {
                        visible = threshold;
                    } else {
                        visible = scrolled;
                    }
                    // The alpha byte is visible*255/threshold, shifted into the top byte; for
                    // example, at density 1 threshold is 170 and visible 85 gives 127, a
                    // half-opaque toolbar. The title alpha uses the same ratio, and the parallax
                    // view moves up from -200dp by visible pixels.
                    MinePostFragment.this.query(Toolbar.class).backgroundColor((visible * 255 / threshold << 24) | primaryColor);
                    MinePostFragment.this.query(Integer.valueOf(R.id.fmpp_toolbar_title), new int[0]).alpha(1f * visible / threshold);
                    MinePostFragment.this.query(Integer.valueOf(R.id.fmpp_parallax), new int[0]).translationY(parallaxStart - visible);
                } else {
                    scrolled += dy;
                }
            }
        });

        me.everything.android.ui.overscroll.adapters.RecyclerViewOverScrollDecorAdapter overScrollAdapter = new me.everything.android.ui.overscroll.adapters.RecyclerViewOverScrollDecorAdapter(recyclerView);
        // Adds a vertical bounce effect to the same RecyclerView, and each overscroll update is
        // sent to AppBarOffsetListener.
        new me.everything.android.ui.overscroll.VerticalOverScrollBounceEffectDecorator(overScrollAdapter, 5.0F, 1.0F, -2.0F).setOverScrollUpdateListener(AppBarOffsetListener.create(this));

        //空视图高度撑满折叠栏以下的屏幕空间
        int height = com.zalvatia.k.a.DisplayUtil.screenHeight() - query(Integer.valueOf(R.id.fmpp_collapsing), new int[0]).getSize().y
                - com.zalvatia.k.a.DisplayUtil.dp2px(10.0F);
        // The empty view only grows: its target is the screen height minus the collapsing bar's
        // height minus 10dp, and it is applied only when that is larger than the view's current
        // height.
        if (height > query(Integer.valueOf(R.id.fmpp_empty), new int[0]).getSize().y) {
            query(Integer.valueOf(R.id.fmpp_empty), new int[0]).height(height);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Rebinds the existing rows each time the fragment resumes; skipped before the adapter
        // exists or while it holds no items.
        if (itemsAdapter != null && itemsAdapter.size() > 0) {
            itemsAdapter.notifyItemsChanged();
        }
    }

    /**
     * Event bus handler that adds the event's source poem to the list; events that arrive before
     * the adapter exists are dropped.
     */
    @Subscribe
    public void onPoetryPublishedEvent(EventSource event) {
        if (itemsAdapter != null) {
            itemsAdapter.add(event.source);
        }
    }

    @Nullable
    @Override
    public List<Poetry> loadItems(com.zalvatia.b.ListPaging query) {
        return PoetryDomain.getUserPoetries(UserDomain.fetchCurrentUser(), query);
    }

    @NonNull
    @Override
    public com.zalvatia.b.a.AfItemViewer<Poetry> newItemViewer(int i) {
        // Comment rows with an empty avatar handler, so tapping an avatar in this list does
        // nothing.
        return new CommentItemView() {
            @Override
            public void onItemClickAvator(View view) {

            }
        };
    }

    @Override
    public void onItemClick(Poetry item, int position) {
        if (item != null) {
            // Passes the tapped poem to CommentFragment under the EXTRA_DATA key; a null item
            // opens nothing.
            KeyValueStore.startFragment(this, CommentFragment.class,
                    "EXTRA_DATA", item);
        }
    }

    /**
     * Left empty, so no end-of-list message is shown.
     */
    @Override
    public void showNoMore() {
    }

    /**
     * fmpp_empty is the only status view: showEmpty, showTip and showLoading make it visible with
     * the empty text, a message or a loading text, and showContent hides it.
     */
    @Override
    public void showEmpty() {
        query(Integer.valueOf(R.id.fmpp_empty), new int[0]).visible().text(R.string.fmpp_empty);
    }

    @Override
    public void showTip(@NonNull String message) {
        query(Integer.valueOf(R.id.fmpp_empty), new int[0]).visible().text(message);
    }

    @Override
    public void showContent() {
        query(Integer.valueOf(R.id.fmpp_empty), new int[0]).gone();
    }

    @Override
    public void showLoading() {
        query(Integer.valueOf(R.id.fmpp_empty), new int[0]).visible().text("正在加载...");
    }
}
