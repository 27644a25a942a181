/*
 * Action that records a target page index and a smooth-scroll flag at creation; apply casts the
 * view to ViewPager and passes the index, the flag and the pager to ViewBindings.setCurrentItem.
 */
package com.zalvatia.impl.binding;

import android.support.v4.view.ViewPager;

import com.zalvatia.api.view.ViewQuery;

final class PagerItemSetter implements ViewQuery.Action {

	private final int item;
	private final boolean smoothScroll;

	private PagerItemSetter(int item, boolean smoothScroll) {
		this.item = item;
		this.smoothScroll = smoothScroll;
	}

	public static ViewQuery.Action create(int item, boolean smoothScroll) {
		return new PagerItemSetter(item, smoothScroll);
	}

	@Override
	public void apply(Object view) {
		ViewBindings.setCurrentItem(item, smoothScroll, (ViewPager) view);
	}
}
