/*
 * Serves one ImageView page per drawable id in the given array to a ViewPager. Only the last page
 * reacts to a tap: it closes the splash screen and asks the framework's page manager to open the
 * main page.
 */
package com.bravalix.activity;

import android.support.annotation.NonNull;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

/**
 * The intro's pages, a picture each; a tap on the last one opens the main page.
 */
public class SplashPagerAdapter extends PagerAdapter {

    private final SplashActivity activity;
    private final int[] pages;

    public SplashPagerAdapter(SplashActivity activity, int[] pages) {
        this.activity = activity;
        this.pages = pages;
    }

    /**
     * Gives the same value as getCount, the length of the array passed in.
     */
    public int getPageCount() {
        return pages.length;
    }

    @Override
    public int getCount() {
        return pages.length;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        ImageView page = new ImageView(activity);
        page.setImageResource(pages[position]);
        // With four pages, only position 3 gets the listener.
        if (position == pages.length - 1) {
            page.setOnClickListener(view -> {
                // The splash screen is finished before the main page is started.
                activity.finish();
                com.zalvatia.AfFramework.pageManager().startMainPage();
            });
        }
        container.addView(page);
        return page;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        // Removes the same view that instantiateItem added and returned.
        container.removeView((View) object);
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        // The page view is itself the key object, so identity matches a view to its page.
        return view == object;
    }
}
