/*
 * Handles the bottom bar's delete menu on ScreenshotListPage. With at least one item checked, it
 * asks for confirmation and hands the selected files to DeleteConfirmListener; otherwise it asks
 * the user to select first.
 */
package com.bravalix.screenshot;

import android.support.v7.widget.PopupMenu;
import android.view.MenuItem;

import java.io.File;
import java.util.List;

final class MenuItemClickListener implements PopupMenu.OnMenuItemClickListener {
    private final ScreenshotListPage page;

    private MenuItemClickListener(ScreenshotListPage page) {
        this.page = page;
    }

    static PopupMenu.OnMenuItemClickListener create(ScreenshotListPage page) {
        return new MenuItemClickListener(page);
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        if (page.adapter.getCheckedCount() > 0) {
            // The count in the message and the list passed to DeleteConfirmListener come from this
            // one getSelectedItems() call.
            List<File> selected = page.adapter.getSelectedItems();
            com.zalvatia.AfFramework.dialog(page).show("提问", "确定要删除" + selected.size() + "个截图吗？", "删除", DeleteConfirmListener.create(page, selected), "取消", null);
        } else {
            page.longToast("请先选择要删除的截图");
        }
        // Returns false whichever branch ran, so the click is reported as not consumed.
        return false;
    }
}
