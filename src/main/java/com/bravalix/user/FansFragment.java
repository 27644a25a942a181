/*
 * Lists the fans of the user passed under "EXTRA_DATA", loading pages from FollowDomain.getFans.
 * Rows and taps both use item.getFans(), the follower side of each Attention, so a tap opens the
 * follower's home page.
 */
package com.bravalix.user;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.Toolbar;

import com.zalvatia.annotation.pager.BindLayout;
import com.zalvatia.b.ListPaging;
import com.valnora.annotation.statusbar.StatusBarPaddingType;
import com.bravalix.domain.FollowDomain;
import com.bravalix.kernel.R;
import com.bravalix.model.Attention;
import com.bravalix.model.AppUser;
import com.bravalix.util.KeyValueStore;

import java.util.List;

@BindLayout(R.layout.fragment_user_fans)
@StatusBarPaddingType(Toolbar.class)
public class FansFragment extends com.valnora.b.ItemsFragment<Attention> {

    private AppUser user;

    @Override
    public void onViewCreated() {
        super.onViewCreated();
        user = KeyValueStore.getRequired("EXTRA_DATA", AppUser.class);
    }

    @Override
    public void onItemClick(Attention item, int position) {
        KeyValueStore.startFragment(this, UserHomeFragment.class, "EXTRA_DATA", item.getFans());
    }

    @Nullable
    @Override
    public List<Attention> loadItems(ListPaging query) {
        return FollowDomain.getFans(user, query);
    }

    @NonNull
    @Override
    public com.zalvatia.b.a.AfItemViewer<Attention> newItemViewer(int viewType) {
        // Binds the follower's nickname and avatar. AttentionFragment binds item.getUser() from
        // the same Attention type.
        return new com.zalvatia.a.a.SimpleItemHolder<Attention>(R.layout.listitem_fans) {
            @Override
            public void onBinding(Attention item, int position) {
                AppUser fans = item.getFans();
                query(R.id.lf_titler).text(fans.getNickName());
                query(R.id.lf_avatar).imageUrl(fans.getAvatorUrl());
            }
        };
    }
}
