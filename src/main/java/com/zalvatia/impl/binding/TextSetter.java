/*
 * Action holding a string that apply forwards, with the view cast to TextView, to
 * ViewBindings.setText.
 */
package com.zalvatia.impl.binding;

import android.widget.TextView;

import com.zalvatia.api.view.ViewQuery;

final class TextSetter implements ViewQuery.Action {

	private final String text;

	private TextSetter(String text) {
		this.text = text;
	}

	public static ViewQuery.Action create(String text) {
		return new TextSetter(text);
	}

	@Override
	public void apply(Object view) {
		ViewBindings.setText(text, (TextView) view);
	}
}
