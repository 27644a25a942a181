package com.zalvatia.a.b;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

/**
 * A pager over tabs: each tab names its page class, and its toString() is the page title.
 */
public class TabPagesAdapter extends FragmentPagesAdapter {

    /**
     * A tab of the pager.
     */
    public interface Tab {
        Class<? extends Fragment> getPageClass();
    }

    private final Tab[] tabs;

    public TabPagesAdapter(FragmentManager manager, Tab[] tabs) {
        super(manager, classes(tabs));
        this.tabs = tabs;
    }

    @SuppressWarnings("unchecked")
    private static Class<? extends Fragment>[] classes(Tab[] tabs) {
        Class<? extends Fragment>[] classes = new Class[tabs.length];
        for (int i = 0; i < tabs.length; i++) {
            classes[i] = tabs[i].getPageClass();
        }
        return classes;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return tabs[position].toString();
    }
}
