/*
 * Action carrying a ViewPager page-change listener; apply casts the target to ViewPager, throwing
 * ClassCastException for other views, and hands the listener and the pager to
 * ViewBindings.setPageChangeListener.
 */
package com.zalvatia.impl.binding;

import android.support.v4.view.ViewPager;

import com.zalvatia.api.view.ViewQuery;

final class PageChangeListenerSetter implements ViewQuery.Action {

	private final ViewPager.OnPageChangeListener listener;

	private PageChangeListenerSetter(ViewPager.OnPageChangeListener listener) {
		this.listener = listener;
	}

	public static ViewQuery.Action create(ViewPager.OnPageChangeListener listener) {
		return new PageChangeListenerSetter(listener);
	}

	@Override
	public void apply(Object view) {
		ViewBindings.setPageChangeListener(listener, (ViewPager) view);
	}
}
