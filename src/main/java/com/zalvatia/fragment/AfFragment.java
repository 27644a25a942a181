package com.zalvatia.fragment;

/**
 * Readable name of the fragment page com.zalvatia.g.a_2.
 */
public class AfFragment extends com.zalvatia.g.PagerFragment {
}
