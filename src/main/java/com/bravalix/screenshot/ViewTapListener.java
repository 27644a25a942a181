/*
 * Installed as ImagePageAdapter's photo tap callback, so each tap on an image in
 * ScreenshotViewerPage shows or hides the toolbar with a slide animation.
 */
package com.bravalix.screenshot;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.animation.AnimationUtils;

import com.bravalix.kernel.R;

/**
 * Toggles the toolbar on each tap, based on page.query(toolbar).isVisible(): top_out with gone()
 * when true, top_in with visible() otherwise.
 */
final class ViewTapListener implements com.lzy.imagepicker.adapter.ImagePageAdapter.PhotoViewClickListener {
    private final ScreenshotViewerPage page;

    private ViewTapListener(ScreenshotViewerPage page) {
        this.page = page;
    }

    static com.lzy.imagepicker.adapter.ImagePageAdapter.PhotoViewClickListener create(ScreenshotViewerPage page) {
        return new ViewTapListener(page);
    }

    @Override
    public void OnPhotoTapListener(View view, float x, float y) {
        // The Toolbar is looked up by class on every tap instead of being held, and each
        // query(toolbar) call below reads or changes that same view.
        Toolbar toolbar = page.query(Toolbar.class).getView();
        if (page.query(toolbar).isVisible()) {
            page.query(toolbar).startAnimation(AnimationUtils.loadAnimation(page.getContext(), R.anim.top_out)).gone();
        } else {
            page.query(toolbar).startAnimation(AnimationUtils.loadAnimation(page.getContext(), R.anim.top_in)).visible();
        }
    }
}
