/*
 * Stateless singleton getter that reads a CompoundButton's checked state and returns it autoboxed
 * as a Boolean; any other view type throws ClassCastException.
 */
package com.zalvatia.impl.binding;

import android.widget.CompoundButton;

import com.zalvatia.api.view.ViewQuery;

final class CheckedGetter implements ViewQuery.Getter {

	private CheckedGetter() {
	}

	private static final CheckedGetter INSTANCE = new CheckedGetter();

	public static ViewQuery.Getter get() {
		return INSTANCE;
	}

	@Override
	public Object get(Object view) {
		return ((CompoundButton) view).isChecked();
	}
}
