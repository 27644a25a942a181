/*
 * Handles the select-mode bar's delete item. With at least one checked item it shows a
 * confirmation dialog that states the selection count, and the dialog's delete button runs
 * ConfirmDeleteListener on that same list. With none checked it shows a toast asking for a
 * selection first. It always returns false.
 */
package com.bravalix.screenshot;

import android.support.v7.widget.PopupMenu;
import android.view.MenuItem;

import com.bravalix.poem.model.Article;

import java.util.List;

final class MenuDeleteListener implements PopupMenu.OnMenuItemClickListener {
    private final TagPoetryListFragment owner;

    private MenuDeleteListener(TagPoetryListFragment owner) {
        this.owner = owner;
    }

    public static PopupMenu.OnMenuItemClickListener create(TagPoetryListFragment owner) {
        return new MenuDeleteListener(owner);
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        if (owner.tagAdapter.getCheckedCount() > 0) {
            List<Article> delete = owner.tagAdapter.getSelectedItems();
            com.zalvatia.AfFramework.dialog(owner)
                    .show("提问","确定要删除" + delete.size() + "个诗词吗？",
                            "删除", ConfirmDeleteListener.create(owner, delete), "取消", null);
        } else {
            owner.longToast("请先选择要删除的诗词");
        }
        return false;
    }
}
