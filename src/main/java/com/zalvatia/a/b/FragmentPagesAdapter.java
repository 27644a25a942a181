package com.zalvatia.a.b;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

/**
 * A pager over fragment pages of the given classes; each page is made once (createPage) and kept
 * (getPage).
 */
public class FragmentPagesAdapter extends FragmentPagerAdapter {

    private final Class<? extends Fragment>[] pages;
    private final Fragment[] made;

    @SafeVarargs
    public FragmentPagesAdapter(FragmentManager manager, Class<? extends Fragment>... pages) {
        super(manager);
        this.pages = pages;
        this.made = new Fragment[pages.length];
    }

    /**
     * The page at the position, made on first use.
     */
    public Fragment getPage(int position) {
        if (made[position] == null) {
            try {
                made[position] = createPage(position);
            } catch (IllegalAccessException e) {
                throw new com.zalvatia.e.AfException(e);
            }
        }
        return made[position];
    }

    /**
     * Makes the page at the position. A class that can't be made is reported as the support
     * library's unchecked Fragment.InstantiationException, the name that page adapters nested in
     * fragments see for InstantiationException.
     */
    protected Fragment createPage(int position) throws IllegalAccessException {
        try {
            return pages[position].newInstance();
        } catch (java.lang.InstantiationException e) {
            throw new Fragment.InstantiationException(e.getMessage(), e);
        }
    }

    @Override
    public Fragment getItem(int position) {
        return getPage(position);
    }

    @Override
    public int getCount() {
        return pages.length;
    }
}
