/*
 * Action that keeps a long-click listener and, when applied, casts the target to View and passes
 * both to ViewBindings.setLongClickListener.
 */
package com.zalvatia.impl.binding;

import android.view.View;

import com.zalvatia.api.view.ViewQuery;

final class LongClickListenerSetter implements ViewQuery.Action {

	private final View.OnLongClickListener listener;

	private LongClickListenerSetter(View.OnLongClickListener listener) {
		this.listener = listener;
	}

	public static ViewQuery.Action create(View.OnLongClickListener listener) {
		return new LongClickListenerSetter(listener);
	}

	@Override
	public void apply(Object view) {
		ViewBindings.setLongClickListener(listener, (View) view);
	}
}
