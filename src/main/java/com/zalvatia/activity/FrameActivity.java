package com.zalvatia.activity;

import com.zalvatia.api.pager.Pager;

/**
 * An activity page (see PagerActivity).
 */
public interface FrameActivity extends Pager {
}
