/*
 * Action holding an int value that apply forwards, with the target cast to View, to
 * ViewBindings.setViewResource.
 */
package com.zalvatia.impl.binding;

import android.view.View;

import com.zalvatia.api.view.ViewQuery;

final class ViewResourceSetter implements ViewQuery.Action {

	private final int value;

	private ViewResourceSetter(int value) {
		this.value = value;
	}

	public static ViewQuery.Action create(int value) {
		return new ViewResourceSetter(value);
	}

	@Override
	public void apply(Object view) {
		ViewBindings.setViewResource(value, (View) view);
	}
}
