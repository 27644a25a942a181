/*
 * Keeps the tab buttons in step with the pager by checking the button at the selected page's
 * index.
 */
package com.beltatro.activity;

import android.support.v4.view.ViewPager;

/**
 * A page swiped to: its tab is checked.
 */
class PagerChangeListener extends ViewPager.SimpleOnPageChangeListener {

    private final AttractActivity activity;

    PagerChangeListener(AttractActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageSelected(int position) {
        // tabButtons needs an entry for every page index, or this throws
        // ArrayIndexOutOfBoundsException.
        activity.tabButtons[position].setChecked(true);
    }
}
