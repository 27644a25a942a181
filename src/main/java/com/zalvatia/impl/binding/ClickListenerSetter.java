/*
 * Action that holds a click listener until it is applied, then casts the target to View and passes
 * both to ViewBindings.setClickListener; one instance can be applied to several views.
 */
package com.zalvatia.impl.binding;

import android.view.View;

import com.zalvatia.api.view.ViewQuery;

final class ClickListenerSetter implements ViewQuery.Action {

	private final View.OnClickListener listener;

	private ClickListenerSetter(View.OnClickListener listener) {
		this.listener = listener;
	}

	public static ViewQuery.Action create(View.OnClickListener listener) {
		return new ClickListenerSetter(listener);
	}

	@Override
	public void apply(Object view) {
		ViewBindings.setClickListener(listener, (View) view);
	}
}
