// Stand-in for PagerSlidingTabStrip (com.astuetz, the tab strip that MaterialViewPager shows; not
// served): one tab per page title of a support ViewPager; a tap opens that page and the current
// page's tab is marked.
package com.astuetz;

import android.content.Context;
import android.graphics.Color;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

public class PagerSlidingTabStrip extends HorizontalScrollView {

    private final LinearLayout tabs;

    public PagerSlidingTabStrip(Context context) {
        super(context);
        setHorizontalScrollBarEnabled(false);
        setBackgroundColor(0x33000000);
        tabs = new LinearLayout(context);
        addView(tabs, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
    }

    /**
     * Unlike the library's setViewPager, which throws when the pager has no adapter and replaces
     * the pager's page-change listener, this stub builds no tabs for a null adapter and adds its
     * listener, so each call adds one more.
     */
    public void setViewPager(final ViewPager pager) {
        tabs.removeAllViews();
        PagerAdapter adapter = pager.getAdapter();
        int padding = Math.round(12 * getResources().getDisplayMetrics().density);
        for (int i = 0; adapter != null && i < adapter.getCount(); i++) {
            final int page = i;
            TextView tab = new TextView(getContext());
            tab.setText(adapter.getPageTitle(i));
            tab.setGravity(Gravity.CENTER);
            tab.setPadding(padding, 0, padding, 0);
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    pager.setCurrentItem(page);
                }
            });
            tabs.addView(tab, new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
        }
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                select(position);
            }
        });
        select(pager.getCurrentItem());
    }

    void select(int page) {
        for (int i = 0; i < tabs.getChildCount(); i++) {
            TextView tab = (TextView) tabs.getChildAt(i);
            tab.setTextColor(i == page ? Color.WHITE : 0xB3FFFFFF);
            tab.setSelected(i == page);
        }
        if (page < tabs.getChildCount()) {
            smoothScrollTo(tabs.getChildAt(page).getLeft(), 0);
        }
    }
}
