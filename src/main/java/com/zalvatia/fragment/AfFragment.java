package com.zalvatia.fragment;

/**
 * The fragment page PagerFragment under another name.
 */
public class AfFragment extends com.zalvatia.g.PagerFragment {
}
