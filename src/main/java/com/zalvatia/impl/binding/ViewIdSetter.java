/*
 * Action that stores an id and, on apply, forwards it with the target cast to View to
 * ViewBindings.setViewId.
 */
package com.zalvatia.impl.binding;

import android.view.View;

import com.zalvatia.api.view.ViewQuery;

final class ViewIdSetter implements ViewQuery.Action {

	private final int id;

	private ViewIdSetter(int id) {
		this.id = id;
	}

	public static ViewQuery.Action create(int id) {
		return new ViewIdSetter(id);
	}

	@Override
	public void apply(Object view) {
		ViewBindings.setViewId(id, (View) view);
	}
}
