/*
 * Relationship screen with two tabs, following and fans, each a paged list of Attention records
 * for the AppUser received as the EXTRA_DATA extra. The host builds one page per RelationTab
 * constant and forwards the same user to each page through its arguments. A static field hands the
 * host's refresh layout to the tab pages. The host's refresh() delegates to the page currently
 * shown.
 */
package com.bravalix.user;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.CoordinatorLayout;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;

import com.zalvatia.annotation.pager.BindLayout;
import com.zalvatia.annotation.pager.status.StatusContentViewType;
import com.zalvatia.annotation.view.BindView;
import com.valnora.annotation.statusbar.StatusBarPaddingType;
import com.bravalix.domain.FollowDomain;
import com.bravalix.kernel.R;
import com.bravalix.model.Attention;
import com.bravalix.model.AppUser;
import com.bravalix.pager.RecyclerPage;
import com.bravalix.util.PagerHelper;

import java.util.List;

@BindLayout(R.layout.fragment_user_relationship)
@StatusBarPaddingType(Toolbar.class)
@StatusContentViewType(CoordinatorLayout.class)
public class RelationshipFragment extends com.valnora.fragment.StatusFragment {

    @BindView
    private ViewPager mViewPager;
    @BindView
    private TabLayout mTabLayout;

    private AppUser user;
    /**
     * Static, so all instances share it: the most recent host to build its refresh layout sets it,
     * and each tab page returns whatever value it holds when the page builds its own.
     */
    private static com.zalvatia.b.c.c.RefreshLayouter headerHolder;
    private com.zalvatia.a.b.TabPagesAdapter pagerAdapter;

    @Override
    public void onViewCreated() {
        super.onViewCreated();
        user = PagerHelper.getExtra("EXTRA_DATA", AppUser.class);
        // createPage is overridden so that every page built from a RelationTab class gets the same
        // user under EXTRA_DATA; BaseRelationListFragment reads it back in its onViewCreated.
        pagerAdapter = new com.zalvatia.a.b.TabPagesAdapter(getChildFragmentManager(), RelationTab.values()){
            @Override
            protected Fragment createPage(int position) throws IllegalAccessException, InstantiationException {
                Fragment page = super.createPage(position);
                page.setArguments(new com.zalvatia.f.BundleBuilder(new Bundle()).put("EXTRA_DATA", user).toBundle());
                return page;
            }
        };
        mViewPager.setAdapter(pagerAdapter);
        mTabLayout.setupWithViewPager(mViewPager);
    }

    @Override
    public com.zalvatia.b.c.c.RefreshLayouter newRefreshLayout(View view) {
        // shared with the list pages of the tabs
        return headerHolder = super.newRefreshLayout(view);
    }

    @Override
    public boolean checkEmpty(Object loader) {
        // canLoad always returns false, so the host never reports itself empty; a non-null loader
        // of another type would throw ClassCastException at the Void cast.
        return canLoad((Void) loader);
    }

    @Override
    public boolean refresh() {
        // The current item index equals the RelationTab ordinal. The cast holds because both page
        // classes extend BaseRelationListFragment.
        int index = mViewPager.getCurrentItem();
        return ((BaseRelationListFragment)pagerAdapter.getPage(index)).refresh();
    }

    public boolean canLoad(Void loader) {
        return false;
    }

    /**
     * Common base for both tab lists. It reads the user from its arguments and reuses the host's
     * refresh layout instead of building one.
     */
    public static abstract class BaseRelationListFragment extends RecyclerPage<Attention> {
        protected AppUser user;

        @Override
        public void onViewCreated() {
            super.onViewCreated();
            user = PagerHelper.getExtra("EXTRA_DATA", AppUser.class);
        }

        @Override
        public com.zalvatia.b.c.c.RefreshLayouter newRefreshLayout(View view) {
            return headerHolder;
        }

        @Override
        public com.zalvatia.b.c.c.StatusLayouter newStatusLayout(View view) {
            // Swaps in the page's RecyclerView for the view the framework passed, so the status
            // layout is built around the list.
            view = query(RecyclerView.class).getView();
            return super.newStatusLayout(view);
        }
    }

    public static class FollowListFragment extends BaseRelationListFragment {
        @Nullable
        @Override
        public List<Attention> loadItems(com.zalvatia.b.ListPaging loader) {
            // Rows in this list show and open data.getUser(), while the fans list uses
            // data.getFans() of the same Attention type; both pass the paging loader straight to
            // FollowDomain.
            return FollowDomain.getFollowing(user, loader);
        }

        @NonNull
        @Override
        public com.zalvatia.b.a.AfItemViewer<Attention> newItemViewer(int position) {
            return new com.zalvatia.a.a.SimpleItemHolder<Attention>(R.layout.listitem_attention) {
                @Override
                public void onBinding(Attention data, int position) {
                    AppUser user = data.getUser();
                    query(R.id.la_titler).text(user.getNickName());
                    query(R.id.la_avatar).imageUrl(user.getAvatorUrl());
                }
            };
        }

        @Override
        public void onItemClick(Attention data, int position) {
            // Opens UserHomeFragment for the row's user under the same EXTRA_DATA key this screen
            // reads.
            PagerHelper.startPager(this, UserHomeFragment.class, "EXTRA_DATA", data.getUser());
        }
    }

    public static class FansListFragment extends BaseRelationListFragment {
        @Nullable
        @Override
        public List<Attention> loadItems(com.zalvatia.b.ListPaging loader) {
            return FollowDomain.getFans(user, loader);
        }

        @NonNull
        @Override
        public com.zalvatia.b.a.AfItemViewer<Attention> newItemViewer(int position) {
            return new com.zalvatia.a.a.SimpleItemHolder<Attention>(R.layout.listitem_attention) {
                @Override
                public void onBinding(Attention data, int position) {
                    AppUser fans = data.getFans();
                    query(R.id.la_titler).text(fans.getNickName());
                    query(R.id.la_avatar).imageUrl(fans.getAvatorUrl());
                }
            };
        }

        @Override
        public void onItemClick(Attention data, int position) {
            // Unlike the following list, clicks here open the fan's page, using the Attention's
            // getFans() side.
            PagerHelper.startPager(this, UserHomeFragment.class, "EXTRA_DATA", data.getFans());
        }
    }

    /**
     * Constant order sets tab order and page index, which refresh() relies on.
     */
    private enum RelationTab implements com.zalvatia.a.b.TabPagesAdapter.Tab{
        关注(FollowListFragment.class),
        粉丝(FansListFragment.class);

        private Class<? extends Fragment> pageClass;

        RelationTab(Class<? extends Fragment> pageClass) {
            this.pageClass = pageClass;
        }

        @Override
        public Class<? extends Fragment> getPageClass() {
            return pageClass;
        }
    }
}
