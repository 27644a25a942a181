package com.zalvatia.api.pager;

import android.support.v4.app.Fragment;

import com.zalvatia.api.view.Viewer;

/**
 * A page (activity, fragment) that can open fragment pages.
 */
public interface Pager extends Viewer {

    /**
     * Opens the fragment page with the extras (key, value, key, value...).
     */
    void startFragment(Class<? extends Fragment> type, Object... extras);

    void startFragmentForResult(Class<? extends Fragment> type, int requestCode, Object... extras);
}
