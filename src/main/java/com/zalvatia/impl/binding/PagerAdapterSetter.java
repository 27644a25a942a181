/*
 * Action that holds a support-library PagerAdapter until it is applied, then casts the view to
 * ViewPager and forwards both to ViewBindings.setPagerAdapter; one instance may be applied to
 * several pagers.
 */
package com.zalvatia.impl.binding;

import android.support.v4.view.ViewPager;

import com.zalvatia.api.view.ViewQuery;

final class PagerAdapterSetter implements ViewQuery.Action {

	private final android.support.v4.view.PagerAdapter adapter;

	private PagerAdapterSetter(android.support.v4.view.PagerAdapter adapter) {
		this.adapter = adapter;
	}

	public static ViewQuery.Action create(android.support.v4.view.PagerAdapter adapter) {
		return new PagerAdapterSetter(adapter);
	}

	@Override
	public void apply(Object view) {
		ViewBindings.setPagerAdapter(adapter, (ViewPager) view);
	}
}
