/*
 * Hosts two tabbed lists of Visitor records in a ViewPager, with tabs from VisitTab and pages
 * built by TabPagesAdapter. Both pages extend VisitListBaseFragment, which takes the parent's
 * refresh layout through the static sHolder and anchors its status views on its own RecyclerView.
 * Each loader takes repeated users out of a page, deletes those rows from the cloud table, clears
 * the Visitor cache and loads that many more rows to fill the gap. In debug builds the removed
 * rows are shown in a dialog. refresh() is forwarded to whichever tab is showing.
 */
package com.bravalix.mine;

import android.support.annotation.NonNull;
import android.support.design.widget.CoordinatorLayout;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ListView;

import com.zalvatia.annotation.MustLogined;
import com.zalvatia.annotation.pager.BindLayout;
import com.zalvatia.annotation.pager.items.ItemsSinglePage;
import com.zalvatia.annotation.pager.status.StatusContentViewType;
import com.zalvatia.annotation.view.BindView;
import com.valnora.annotation.statusbar.StatusBarPaddingType;
import com.bravalix.application.App;
import com.bravalix.domain.UserDomain;
import com.bravalix.domain.VisitorDomain;
import com.bravalix.event.holder.InstallHolder;
import com.bravalix.kernel.R;
import com.bravalix.model.AppUser;
import com.bravalix.model.Visitor;
import com.bravalix.pager.RecyclerPage;
import com.bravalix.user.LoginPosterFragment;
import com.bravalix.user.UserHomeFragment;
import com.bravalix.util.KeyValueStore;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

@MustLogined(LoginPosterFragment.class)
@BindLayout(R.layout.fragment_mine_visited)
@StatusContentViewType(CoordinatorLayout.class)
@StatusBarPaddingType(Toolbar.class)
public class MineVisitFragment extends com.valnora.fragment.StatusFragment<Void> {

    /**
     * The parent's newRefreshLayout(View) sets this, and every tab page returns it. Because it is
     * static, it keeps the last value across instances.
     */
    private static com.zalvatia.b.c.c.RefreshLayouter sHolder;

    @BindView
    private TabLayout mTabLayout;
    @BindView
    private ViewPager mViewPager;

    /**
     * Built in onViewCreated; refresh() reads pages from it, so refresh() depends on onViewCreated
     * having run.
     */
    private com.zalvatia.a.b.TabPagesAdapter pagerAdapter;

    /**
     * Paged list from VisitorDomain.getVisitors for the current user, with rows keyed by
     * getUser(); unlike VisitorListFragment, it does not recount the stored visitor total.
     */
    public static class VisitedListFragment extends VisitListBaseFragment {
        private AppUser currentUser = UserDomain.fetchCurrentUser();
        @Override
        public List<Visitor> loadItems(com.zalvatia.b.ListPaging query) {
            List<Visitor> related = VisitorDomain.getVisitors(currentUser, query);
            //查询出重复访问的id
            List<Visitor> duplicates = new ArrayList<>();
            Set<String> objectIds = new HashSet<>();
            // Keeps the first row for each user objectId and moves later rows into duplicates, and
            // i-- re-checks the index that the removal shifted into. For example, users [A, B, A,
            // C] leave [A, B, C] with one duplicate. Rows with a null user are kept and never
            // compared.
            for (int i = 0; i < related.size(); i++) {
                Visitor visitor = related.get(i);
                AppUser user = visitor.getUser();
                if (user != null) {
                    if (objectIds.contains(user.getObjectId())) {
                        duplicates.add(related.remove(i));
                        i--;
                    } else {
                        objectIds.add(user.getObjectId());
                    }
                }
            }
            //删除重复访问者，补齐列表
            if (duplicates.size() > 0) {
                // Deletes the duplicates remotely, then recursively loads duplicates.size() more
                // rows starting after what this page now holds. For example, start 0 with 20 rows
                // and 2 duplicates calls newPaging with 2 and 18. The recursive call removes and
                // refills its own duplicates the same way.
                com.dorsania.model.CloudTables.deleteAll(duplicates);
                related.addAll(loadItems(newPaging(duplicates.size(), query.start() + related.size())));
                // Clears the cached Visitor data once the deletions and the refill are done.
                VisitorDomain.clearCache(Visitor.class);
                // The dialog is shown only when App.instance.isDebug() holds. The list is returned
                // either way.
                if (App.instance.isDebug()) {
                    com.zalvatia.AfFramework.runOnMainThread(RemoveDuplicatesRunnable.create(this, duplicates));
                }
            }

            return related;
        }

        @NonNull
        @Override
        public com.zalvatia.b.a.AfItemViewer<Visitor> newItemViewer(int i) {
            return new com.zalvatia.a.a.SimpleItemHolder<Visitor>(R.layout.listitem_visitor) {
                @Override
                public void onBinding(Visitor bean, int position) {
                    AppUser user = bean.getUser();
                    // A row with no user (the loader keeps those) shows no name and no avatar.
                    query(R.id.lv_titler).text(user == null ? "" : user.getNickName());
                    query(R.id.lv_avatar).imageUrl(user == null ? null : user.getAvatorUrl());
                    query(R.id.lv_date).date(bean.getVisitTime());
                }
            };
        }

        @Override
        public void onItemClick(Visitor item, int position) {
            // Opens UserHomeFragment with item.getUser(), which is null for rows that the loader
            // kept without a user.
            KeyValueStore.startFragment(this, UserHomeFragment.class,
                "EXTRA_DATA", item.getUser());
        }
    }

    /**
     * Single-page list from VisitorDomain.getVisitedUsers, with rows keyed by getVisitor(); it
     * also compares the loaded rows with the user's stored visitor count.
     */
    @ItemsSinglePage
    public static class VisitorListFragment extends VisitListBaseFragment {
        AppUser currentUser = UserDomain.fetchCurrentUser();
        @Override
        public List<Visitor> loadItems(com.zalvatia.b.ListPaging query) {
            List<Visitor> related = VisitorDomain.getVisitedUsers(currentUser, query);

            //查询出重复访问的id
            List<Visitor> duplicates = new ArrayList<>();
            Set<String> objectIds = new HashSet<>();
            for (int i = 0; i < related.size(); i++) {
                // Same first-wins removal as VisitedListFragment, keyed on getVisitor() instead of
                // getUser().
                AppUser visitor = related.get(i).getVisitor();
                if (visitor != null) {
                    if (objectIds.contains(visitor.getObjectId())) {
                        duplicates.add(related.remove(i));
                        i--;
                    } else {
                        objectIds.add(visitor.getObjectId());
                    }
                }
            }
            //删除重复访问者，补齐列表
            if (duplicates.size() > 0) {
                com.dorsania.model.CloudTables.deleteAll(duplicates);
                related.addAll(loadItems(newPaging(duplicates.size(), query.start() + related.size())));
                VisitorDomain.clearCache(Visitor.class);
                if (App.instance.isDebug()) {
                    // Same debug dialog as RemoveDuplicatesRunnable, built inline with its own
                    // title text.
                    com.zalvatia.AfFramework.runOnMainThread(() -> {
                        com.zalvatia.b.a.ItemsAdapter<Visitor> adapter = newAdapter(getContext(), duplicates);
                        View view = com.zalvatia.AfFramework.query(new ListView(getContext())).adapter(adapter).getView(new int[0]);
                        com.zalvatia.AfFramework.dialog(this).show("删除了重复的访问者", view, "我知道了", null);
                    });
                }
            }

            //已加载的访客多于记录的访客数时，重新统计访客数量
            if (query.start() + related.size() > currentUser.getVisitorCount()) {
                // Counts the visitors through the framework task executor. The consumer shows the
                // count only in debug builds and always posts InstallHolder for currentUser on the
                // event bus. For example, a stored count of 10 with start 0 and 12 loaded rows
                // triggers the count.
                com.zalvatia.AfFramework.taskExecutor().builder().result(Integer.class)
                    .supply(() -> VisitorDomain.countVisitors(currentUser))
                    .consume(count -> {
                        if (App.instance.isDebug()) {
                            com.zalvatia.AfFramework.dialog(com.zalvatia.AfFramework.pageManager().getTopActivity())
                                    .show("修正访客数量", "修正访客数量为：" + count);
                        }
                        com.zalvatia.AfFramework.eventBus().post(new InstallHolder(currentUser));
                    })
                    .start();
            }
            return related;
        }

        @NonNull
        @Override
        public com.zalvatia.b.a.AfItemViewer<Visitor> newItemViewer(int i) {
            return new com.zalvatia.a.a.SimpleItemHolder<Visitor>(R.layout.listitem_visitor) {
                @Override
                public void onBinding(Visitor bean, int position) {
                    // Binds the getVisitor() user, matching the key this loader deduplicates on.
                    AppUser user = bean.getVisitor();
                    // A row with no user (the loader keeps those) shows no name and no avatar.
                    query(R.id.lv_titler).text(user == null ? "" : user.getNickName());
                    query(R.id.lv_avatar).imageUrl(user == null ? null : user.getAvatorUrl());
                    query(R.id.lv_date).date(bean.getVisitTime());
                }
            };
        }

        @Override
        public void onItemClick(Visitor item, int position) {
            // Opens UserHomeFragment with item.getVisitor(), which is null for rows that the
            // loader kept without a visitor.
            KeyValueStore.startFragment(this, UserHomeFragment.class,
                "EXTRA_DATA", item.getVisitor());
        }
    }

    /**
     * Shared base for both tab pages; only the layouters differ from RecyclerPage.
     */
    public abstract static class VisitListBaseFragment extends RecyclerPage<Visitor> {

        @Override
        public com.zalvatia.b.c.c.RefreshLayouter newRefreshLayout(View view) {
            // Returns the parent's holder, so the parent's newRefreshLayout(View) must run before a
            // page asks for it.
            return sHolder;
        }

        @Override
        public com.zalvatia.b.c.c.StatusLayouter newStatusLayout(View view) {
            // Anchors the status views on the page's RecyclerView instead of the view passed in.
            return super.newStatusLayout(query(RecyclerView.class).getView(new int[0]));
        }
    }

    /**
     * Declaration order sets the page order: index 0 is VisitorListFragment and index 1 is
     * VisitedListFragment.
     */
    private enum VisitTab implements com.zalvatia.a.b.TabPagesAdapter.Tab {
        我的访客(VisitorListFragment.class),
        我的访问(VisitedListFragment.class);

        private Class<? extends Fragment> pageClass;

        VisitTab(Class<? extends Fragment> fragmentClass) {
            this.pageClass = fragmentClass;
        }

        @Override
        public Class<? extends Fragment> getPageClass() {
            return pageClass;
        }
    }

    @Override
    public void onViewCreated() {
        super.onViewCreated();

        // Builds the pages from VisitTab.values() and links the tab strip to the pager.
        pagerAdapter = new com.zalvatia.a.b.TabPagesAdapter(getChildFragmentManager(), VisitTab.values());
        mViewPager.setAdapter(pagerAdapter);
        mTabLayout.setupWithViewPager(mViewPager);
    }

    @Override
    public boolean refresh() {
        int currentItem = mViewPager.getCurrentItem();
        // The cast requires every tab page to be a com.zalvatia.b.c.c.RefreshablePage.
        return ((com.zalvatia.b.c.c.RefreshablePage) pagerAdapter.getPage(currentItem)).refresh();
    }

    @Override
    public com.zalvatia.b.c.c.StatusLayouter newStatusLayout(View view) {
        // The parent has no status layout; each page shows its own on its RecyclerView.
        return null;
    }

    @Override
    public com.zalvatia.b.c.c.RefreshLayouter newRefreshLayout(View view) {
        // Stores the layout in sHolder so that each tab page can return it from its own
        // newRefreshLayout.
        sHolder = super.newRefreshLayout(view);
        return sHolder;
    }
}
