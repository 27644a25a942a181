/*
 * Shows a four-page swipeable guide whose pages and tab labels both come from GuideStep, so the
 * enum order fixes page positions. onViewCreated builds GuidePagerAdapter, wires tab clicks and a
 * page listener, and records the current app version in the default store. The page listener
 * recolors the tabs and toggles the arrows and the start button. shouldShowGuide compares the
 * stored value with the running version, so the guide appears again after each version change.
 * onStartClick opens IndexMainActivity and finishes this screen, while the back key does nothing.
 */
package com.bravalix.activity;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;

import com.zalvatia.annotation.inject.InjectExtra;
import com.zalvatia.annotation.inject.InjectInit;
import com.zalvatia.annotation.pager.BindLayout;
import com.zalvatia.annotation.view.BindClick;
import com.zalvatia.annotation.view.BindView;
import com.valnora.annotation.statusbar.StatusBarMargin;
import com.valnora.annotation.statusbar.StatusBarTranslucent;
import com.flyco.roundview.RoundTextView;
import com.bravalix.application.App;
import com.bravalix.kernel.R;

import java.util.ArrayList;

@BindLayout(R.layout.activity_index_guided)
@StatusBarMargin(value = R.id.aig_skip)
@StatusBarTranslucent()
public class IndexGuidedActivity extends com.valnora.activity.ApActivity {

    /**
     * Set in onViewCreated; the page listener and onRightClick read its count, so both need
     * onViewCreated to have run first.
     */
    private GuidePagerAdapter pagerAdapter;

    // The guide is shown once per app version
    public static boolean shouldShowGuide() {
        // The stored value is the key prefix plus the version, e.g. version 2.1 is stored as
        // "SPLASHACTIVITY.SHOW2.1"; an empty default or a value stored for another version makes
        // this return true.
        String version = App.instance.getVersion();
        String valueString = com.zalvatia.AfFramework.defaultStore().getOrDefault("SPLASHACTIVITY.SHOW", "");
        return !valueString.equals("SPLASHACTIVITY.SHOW"+version);
    }

    @Override
    public void onViewCreated() {
        super.onViewCreated();
        // Assigning inside the call keeps the adapter in the field for the page listener and the
        // arrow handlers.
        mViewPager.setAdapter(pagerAdapter = new GuidePagerAdapter(getSupportFragmentManager()));
        mViewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                Context context = IndexGuidedActivity.this.getContext();
                int whiteColor = android.support.v4.content.ContextCompat.getColor(context, R.color.white);
                int primaryColor = android.support.v4.content.ContextCompat.getColor(context, R.color.colorPrimary);
                // Tabs are matched to pages by ordinal: the selected tab gets a white background
                // with primary-colored text, and all others swap these colors. E.g. position 2
                // highlights only the third step's tab.
                for(int index = 0; index < GuideStep.values().length; index++){
                    GuideStep step = GuideStep.values()[index];
                    RoundTextView textView = IndexGuidedActivity.this.query(step.textViewId).getView();
                    int backgroundColor = index == position ? whiteColor : primaryColor;
                    int textColor = index == position ? primaryColor : whiteColor;
                    textView.getDelegate().setBackgroundColor(backgroundColor);
                    textView.setTextColor(textColor);
                }
                // The left arrow is hidden on the first page and the right arrow on the last one,
                // which is position 3 with four steps.
                IndexGuidedActivity.this.query(R.id.aig_left).invisible(position == 0);
                IndexGuidedActivity.this.query(R.id.aig_right).invisible(position == pagerAdapter.getCount() - 1);
                IndexGuidedActivity.this.query(R.id.aig_start).visible(position == GuideStep.全新改版.ordinal());
                IndexGuidedActivity.this.query(R.id.aig_guided_1).parent().descendants().invisible(position == GuideStep.全新改版.ordinal());
            }
        });
        for (GuideStep step : GuideStep.values()) {
            // Each tab jumps straight to the page with its step's ordinal; the lambda captures the
            // step of its own loop iteration.
            query(step.textViewId).click(view -> mViewPager.setCurrentItem(step.ordinal()));
        }
        // Writes the current version at once, so the guide counts as shown even if the user never
        // presses start.
        markShowed();
    }

    @BindView(R.id.aig_pager)
    ViewPager mViewPager;

    @BindClick(value = R.id.aig_left, intervalTime = 0)
    public void onLeftClick() {
        // Both arrow handlers keep setCurrentItem within 0 to count minus 1.
        if (mViewPager.getCurrentItem() > 0) {
            mViewPager.setCurrentItem(mViewPager.getCurrentItem() - 1);
        }
    }

    @BindClick(value = R.id.aig_right, intervalTime = 0)
    public void onRightClick() {
        if (mViewPager.getCurrentItem() < pagerAdapter.getCount() - 1) {
            mViewPager.setCurrentItem(mViewPager.getCurrentItem() + 1);
        }
    }

    /**
     * Finishing removes the guide from the back stack, so returning from the main screen does not
     * show it again.
     */
    @BindClick({R.id.aig_start, R.id.aig_guided_4})
    public void onStartClick() {
        com.zalvatia.AfFramework.pageManager().openActivity(IndexMainActivity.class);
        finish();
    }

    /**
     * Left empty so the back key cannot leave the guide; the only way out is onStartClick.
     */
    @Override
    public void onBackPressed() {
    }

    /**
     * Builds all pages up front, one per GuideStep in declaration order, so getItem(position)
     * returns the fragment for the step with that ordinal.
     */
    public class GuidePagerAdapter extends FragmentPagerAdapter {
        private ArrayList<Fragment> pages = new ArrayList<>();

        public GuidePagerAdapter(FragmentManager fm) {
            super(fm);
            for (GuideStep step : GuideStep.values()) {
                pages.add(new GuidePageFragment().setStep(step));
            }
        }

        @Override
        public int getCount() {
            return pages.size();
        }

        @Override
        public Fragment getItem(int position) {
            return pages.get(position);
        }
    }

    /**
     * The order of the constants sets page order and tab index; imageRes is the page picture and
     * textViewId the tab that selects it.
     */
    enum GuideStep {
        诗和远方(R.mipmap.index_guide_home, R.id.aig_guided_1),
        关注机制(R.mipmap.index_guide_attention, R.id.aig_guided_2),
        舞诗大会(R.mipmap.index_guide_plaza, R.id.aig_guided_3),
        全新改版(R.mipmap.index_guide_revision, R.id.aig_guided_4);

        public final int imageRes;
        public final int textViewId;

        GuideStep(int res, int id) {
            this.imageRes = res;
            this.textViewId = id;
        }
    }

    @BindLayout(com.bravalix.kernel.R.layout.activity_index_guided_pager)
    public static class GuidePageFragment extends com.valnora.b.ApFragment {

        @InjectExtra(value = "EXTRA_DATA", necessary = false)
        private GuideStep step;

        public GuidePageFragment setStep(GuideStep step) {
            this.step = step;
            setArguments(new com.zalvatia.f.BundleBuilder(new Bundle()).put("EXTRA_DATA", step).toBundle());
            return this;
        }

        @Override
        public void onViewCreated() {
            super.onViewCreated();
            // step is kept in the fragment's arguments, so a fragment recreated by the system has
            // it too.
            if (step != null) {
                query(R.id.aigp_image).image(step.imageRes);
                // The first step's backing view gets alpha 0.8 and every other step gets 0.9.
                query(R.id.aigp_back).alpha(step == GuideStep.诗和远方 ? 0.8f : 0.9f);
            }
        }
    }

    @InjectInit
    protected void markShowed() {
        // Uses App.getInstance() where shouldShowGuide uses App.instance; both must give the same
        // version string or the guide keeps showing.
        String version = App.getInstance().getVersion();
        com.zalvatia.AfFramework.defaultStore().set("SPLASHACTIVITY.SHOW", "SPLASHACTIVITY.SHOW" + version);
    }

}
