/*
 * Action holding a progress value that apply forwards, with the view cast to ProgressBar, to
 * ViewBindings.setProgress.
 */
package com.zalvatia.impl.binding;

import android.widget.ProgressBar;

import com.zalvatia.api.view.ViewQuery;

final class ProgressSetter implements ViewQuery.Action {

	private final int value;

	private ProgressSetter(int value) {
		this.value = value;
	}

	public static ViewQuery.Action create(int value) {
		return new ProgressSetter(value);
	}

	@Override
	public void apply(Object view) {
		ViewBindings.setProgress(value, (ProgressBar) view);
	}
}
