/*
 * Handles confirmation of deleting the single screenshot shown in ScreenshotViewerPage: it deletes
 * the file and then updates the page's imageItems. A failed delete only shows a toast and leaves
 * the list as it was.
 */
package com.bravalix.screenshot;

import android.content.DialogInterface;

import java.io.File;

final class DeleteImageConfirmListener implements DialogInterface.OnClickListener {
    private final ScreenshotViewerPage page;
    private final com.lzy.imagepicker.bean.ImageItem item;
    private final int position;

    private DeleteImageConfirmListener(ScreenshotViewerPage page, com.lzy.imagepicker.bean.ImageItem item, int position) {
        this.page = page;
        this.item = item;
        this.position = position;
    }

    static DialogInterface.OnClickListener create(final ScreenshotViewerPage screenshotViewerPage, final com.lzy.imagepicker.bean.ImageItem item, int position) {
        return new DeleteImageConfirmListener(screenshotViewerPage, item, position);
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // position was captured when the dialog was built, so it must still index item in
        // page.imageItems when the user confirms, because removal goes by that index and not by
        // item.
        boolean deleted = new File(item.path).delete();
        if (deleted) {
            page.imageItems.remove(position);
            // With no items left imageAdapter.notifyDataSetChanged() runs; otherwise finish() is
            // called.
            if (page.imageItems.size() == 0) {
                page.imageAdapter.notifyDataSetChanged();
            } else {
                page.finish();
            }
        } else {
            page.longToast("删除失败");
        }
    }
}
