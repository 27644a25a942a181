/*
 * Runs after the user confirms bulk deletion on ScreenshotListPage: it deletes every file in the
 * given selection, leaves select mode, resets the delete label and reloads the list.
 */
package com.bravalix.screenshot;

import android.content.DialogInterface;
import android.os.Build;

import java.io.File;
import java.util.List;

final class DeleteConfirmListener implements DialogInterface.OnClickListener {

    private final ScreenshotListPage page;
    private final List<File> list;

    private DeleteConfirmListener(ScreenshotListPage page, List<File> list) {
        this.page = page;
        this.list = list;
    }

    static DialogInterface.OnClickListener create(ScreenshotListPage page, List<File> list) {
        return new DeleteConfirmListener(page, list);
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // From Android N, List.forEach applies the shared FileDeleter to each file. Below N, a
        // plain loop deletes each file and toasts the name of each one whose delete() returns
        // false.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            list.forEach(FileDeleter.getInstance());
        } else {
            for (File file : list) {
                if (!file.delete()) {
                    page.longToast(file.getName() + "删除失败");
                }
            }
        }
        // closeSelect() comes before refresh(), which refuses to reload while
        // adapter.isSelectMode() is true.
        page.adapter.closeSelect();
        page.updateDeleteLabel();
        page.refresh();
    }

}
