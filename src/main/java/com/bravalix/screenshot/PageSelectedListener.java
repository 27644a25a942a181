package com.bravalix.screenshot;

import com.bravalix.kernel.R;

/**
 * Sets fsv_title from the shown entry of imageItems, with .jpg removed, on each page change.
 */
final class PageSelectedListener implements com.zalvatia.b.f.AfViewQuery.PageListener {
    private final ScreenshotViewerPage page;

    private PageSelectedListener(ScreenshotViewerPage page) {
        this.page = page;
    }

    static com.zalvatia.b.f.AfViewQuery.PageListener create(ScreenshotViewerPage page) {
        return new PageSelectedListener(page);
    }

    @Override
    public void onPageSelected(int position) {
        page.query(R.id.fsv_title).text(page.imageItems.get(position).name.replace(".jpg", ""));
    }

}
