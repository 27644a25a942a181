/*
 * Shows or hides the toolbar title of UserHomeFragment as its AppBarLayout collapses or expands,
 * based on how much of the header is still visible.
 */
package com.bravalix.user;

import android.support.design.widget.AppBarLayout;

import com.bravalix.kernel.R;

final class AppBarOffsetListener implements AppBarLayout.OnOffsetChangedListener {

    private final UserHomeFragment owner;

    private AppBarOffsetListener(UserHomeFragment owner) {
        this.owner = owner;
    }

    public static AppBarLayout.OnOffsetChangedListener create(UserHomeFragment owner) {
        return new AppBarOffsetListener(owner);
    }

    @Override
    public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
        int scrollRange = appBarLayout.getTotalScrollRange();
        // alpha is the visible fraction of the header: offset 0 gives 1, and offset -190 with
        // range 200 gives 0.05, so the title shows; between 0.1 and 0.4 neither branch runs and
        // the title keeps its last state.
        float alpha = 1.0f * (scrollRange + verticalOffset) / scrollRange;
        if (alpha < 0.1) {
            // 显示ToolBar文字 Title
            owner.query(Integer.valueOf(R.id.fuh_toolbar_title_lyt), new int[0]).visible();
        } else if (alpha > 0.4) {
            // 隐藏ToolBar文字 Title
            owner.query(Integer.valueOf(R.id.fuh_toolbar_title_lyt), new int[0]).invisible();
        }
    }
}
