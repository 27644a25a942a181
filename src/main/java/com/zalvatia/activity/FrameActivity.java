package com.zalvatia.activity;

import com.zalvatia.api.pager.Pager;

/**
 * An activity page (see com.zalvatia.activity.a_2).
 */
public interface FrameActivity extends Pager {
}
