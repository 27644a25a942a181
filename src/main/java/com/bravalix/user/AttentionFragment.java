/*
 * Lists the users that the user passed under "EXTRA_DATA" follows, loading pages from
 * FollowDomain.getFollowing. It updates the list from local events only while that user equals the
 * current user. A UserLocalEvent appends its request, and any other AbstractLocalEvent removes the
 * entries whose user equals event.user. Tapping a row opens the followed user's home page.
 */
package com.bravalix.user;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.Toolbar;

import com.zalvatia.annotation.pager.BindLayout;
import com.zalvatia.b.ListPaging;
import com.valnora.annotation.statusbar.StatusBarPaddingType;
import com.bravalix.domain.FollowDomain;
import com.bravalix.domain.UserDomain;
import com.bravalix.event.AbstractLocalEvent;
import com.bravalix.event.UserLocalEvent;
import com.bravalix.kernel.R;
import com.bravalix.model.Attention;
import com.bravalix.model.AppUser;
import com.bravalix.util.KeyValueStore;

import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@BindLayout(R.layout.fragment_user_attention)
@StatusBarPaddingType(Toolbar.class)
public class AttentionFragment extends com.valnora.b.ItemsFragment<Attention> {

    /**
     * Set in onViewCreated after super.onViewCreated(). Both loadItems and onAttentionEvent read
     * it.
     */
    private AppUser user;

    @Override
    public void onViewCreated() {
        super.onViewCreated();
        user = KeyValueStore.getRequired("EXTRA_DATA", AppUser.class);
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onAttentionEvent(AbstractLocalEvent event) {
        // 当前用户 刷新列表
        if (itemsAdapter != null && user.equals(UserDomain.fetchCurrentUser())) {
            // A UserLocalEvent carries the new Attention in request, and it is appended as is.
            // Every other subtype is handled as a removal keyed on event.user.
            if (event instanceof UserLocalEvent) {
                itemsAdapter.add(((UserLocalEvent) event).request);
            } else {
                // Every entry whose user equals event.user is removed. i is stepped back after
                // each removal so the next element, shifted into i, is still checked. From [A, B,
                // B], both Bs go.
                List<Attention> attentions = itemsAdapter.getItems();
                for (int i = 0; i < attentions.size(); i++) {
                    if (attentions.get(i).getUser().equals(event.user)) {
                        attentions.remove(i);
                        i--;
                    }
                }
                // Called once after the loop, whether or not any entry was removed.
                itemsAdapter.notifyItemsChanged();
            }
        }
    }

    @Override
    public void onItemClick(Attention item, int position) {
        KeyValueStore.startFragment(this, UserHomeFragment.class, "EXTRA_DATA", item.getUser());
    }

    @Nullable
    @Override
    public List<Attention> loadItems(ListPaging query) {
        // The query is passed through unchanged, so paging is left to FollowDomain.
        return FollowDomain.getFollowing(user, query);
    }

    @NonNull
    @Override
    public com.zalvatia.b.a.AfItemViewer<Attention> newItemViewer(int viewType) {
        return new com.zalvatia.a.a.SimpleItemHolder<Attention>(R.layout.listitem_attention) {
            @Override
            public void onBinding(Attention item, int position) {
                // Binds item.getUser(), the followed side of the Attention. FansFragment binds
                // item.getFans() from the same model.
                AppUser user = item.getUser();
                query(R.id.la_titler).text(user.getNickName());
                query(R.id.la_avatar).imageUrl(user.getAvatorUrl());
            }
        };
    }
}
