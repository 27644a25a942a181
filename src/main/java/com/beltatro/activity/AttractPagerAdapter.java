/*
 * Gives the attract ViewPager one page, an AdvertFragment, whose title is built from
 * AttractManager's name.
 */
package com.beltatro.activity;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.beltatro.core.AttractManager;
import com.l.stream.advert.AdvertFragment;

/**
 * The pages of the native attract pager: the offer list.
 */
class AttractPagerAdapter extends FragmentPagerAdapter {

    AttractPagerAdapter(AttractActivity activity, FragmentManager fm) {
        super(fm);
    }

    @Override
    public Fragment getItem(int position) {
        // FragmentPagerAdapter asks for a new fragment only when its manager holds none for the
        // position.
        return new AdvertFragment();
    }

    @Override
    public int getCount() {
        return 1;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // Only page 0 gets a title: the word "free" followed by the manager's name.
        return position == 0 ? "免费" + AttractManager.getInstance().getName() : null;
    }
}
