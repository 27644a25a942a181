package com.zalvatia.a.b;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

/**
 * A pager over tabs: each tab names its page class, and its toString() is the page title.
 */
public class b_2 extends com.zalvatia.a.b.a_2 {

    /**
     * A tab of the pager.
     */
    public interface a_2 {
        Class<? extends Fragment> getPageClass();
    }

    private final a_2[] tabs;

    public b_2(FragmentManager manager, a_2[] tabs) {
        super(manager, classes(tabs));
        this.tabs = tabs;
    }

    @SuppressWarnings("unchecked")
    private static Class<? extends Fragment>[] classes(a_2[] tabs) {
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
