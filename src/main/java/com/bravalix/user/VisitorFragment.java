/*
 * Shows the visitors of the user passed under "EXTRA_DATA" and repairs stored visit data while
 * loading. Each fetched page is deduplicated by visitor object id. Duplicates are deleted through
 * CloudTables, the gap is filled by loading more rows, and the Visitor cache is cleared. When the
 * rows loaded so far pass the user's stored visitor count, a task recounts through
 * VisitorCountSupplier and hands the result to VisitorCountConsumer. Tapping a row opens the
 * visitor's home page.
 */
package com.bravalix.user;

import android.support.annotation.NonNull;
import android.support.v7.widget.Toolbar;

import com.zalvatia.annotation.pager.BindLayout;
import com.zalvatia.annotation.pager.items.ItemsSinglePage;
import com.zalvatia.b.ListPaging;
import com.valnora.annotation.statusbar.StatusBarPaddingType;
import com.bravalix.application.App;
import com.bravalix.domain.VisitorDomain;
import com.bravalix.kernel.R;
import com.bravalix.model.AppUser;
import com.bravalix.model.Visitor;
import com.bravalix.util.KeyValueStore;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

@BindLayout(R.layout.fragment_user_visitor)
@ItemsSinglePage
@StatusBarPaddingType(Toolbar.class)
public class VisitorFragment extends com.valnora.b.ItemsFragment<Visitor> {

    /**
     * Package-private so that VisitorCountSupplier and VisitorCountConsumer can read it. It is set
     * in onViewCreated.
     */
    AppUser user;

    @Override
    public void onViewCreated() {
        super.onViewCreated();
        user = KeyValueStore.getRequired("EXTRA_DATA", AppUser.class);
    }

    @Override
    public List<Visitor> loadItems(ListPaging query) {
        List<Visitor> visitors = VisitorDomain.getVisitedUsers(user, query);
        // 过滤重复访问者
        List<Visitor> deletes = new ArrayList<>();
        Set<String> ids = new HashSet<>();
        // Rows whose visitor is null are kept and never compared. For ids [a, b, a, c], the a at
        // index 2 is removed, and i steps back so c, now at index 2, is still checked.
        for (int i=0; i<visitors.size(); i++) {
            AppUser visitor = visitors.get(i).getVisitor();
            if (visitor != null) {
                if (ids.contains(visitor.getObjectId())) {
                    deletes.add(visitors.remove(i));
                    i--;
                } else {
                    ids.add(visitor.getObjectId());
                }
            }
        }
        if (deletes.size() > 0) {
            // 删除重复的数据
            com.dorsania.model.CloudTables.deleteAll(deletes);
            // 补全下一页的数据
            visitors.addAll(loadItems(newPaging(deletes.size(), query.start()+visitors.size())));
            // 清除缓存
            VisitorDomain.clearCache(Visitor.class);
            // The list of deleted duplicates is only shown when App.instance.isDebug() is true.
            if (App.instance.isDebug()) {
                // The dialog is posted to the main thread and receives the list of deleted
                // duplicates.
                com.zalvatia.AfFramework.runOnMainThread(DuplicateTipTask.create(this, deletes));
            }
        }
        // The stored count is rechecked when the offset plus the loaded rows exceeds it. With
        // query.start() at 20, 15 rows and a count of 30, 35 > 30 triggers the recount.
        if (query.start()+visitors.size() > user.getVisitorCount()) {
            com.zalvatia.AfFramework.taskExecutor()
                    .builder().result(Integer.class)
                    .supply(VisitorCountSupplier.create(this))
                    .consume(VisitorCountConsumer.create(this))
                    .start();
        }
        return visitors;
    }

    @Override
    public void onItemClick(Visitor item, int position) {
        // Opens the home page of the row's visitor, the AppUser from item.getVisitor().
        KeyValueStore.startFragment(this, UserHomeFragment.class, "EXTRA_DATA", item.getVisitor());
    }

    @NonNull
    @Override
    public com.zalvatia.b.a.AfItemViewer<Visitor> newItemViewer(int viewType) {
        return new com.zalvatia.a.a.SimpleItemHolder<Visitor>(R.layout.listitem_visitor) {
            @Override
            public void onBinding(Visitor item, int position) {
                AppUser visitor = item.getVisitor();
                // A row with no visitor (the loader keeps those) shows no name and no avatar.
                query(R.id.lv_titler).text(visitor == null ? "" : visitor.getNickName());
                query(R.id.lv_avatar).imageUrl(visitor == null ? null : visitor.getAvatorUrl());
                query(R.id.lv_date).date(item.getVisitTime());
            }
        };
    }
}
