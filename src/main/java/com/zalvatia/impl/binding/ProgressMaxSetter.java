/*
 * Action holding a maximum value that apply forwards, with the view cast to ProgressBar, to
 * ViewBindings.setMaxProgress.
 */
package com.zalvatia.impl.binding;

import android.widget.ProgressBar;

import com.zalvatia.api.view.ViewQuery;

final class ProgressMaxSetter implements ViewQuery.Action {

	private final int value;

	private ProgressMaxSetter(int value) {
		this.value = value;
	}

	public static ViewQuery.Action create(int value) {
		return new ProgressMaxSetter(value);
	}

	@Override
	public void apply(Object view) {
		ViewBindings.setMaxProgress(value, (ProgressBar) view);
	}
}
