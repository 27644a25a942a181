/*
 * Action that keeps a format string and its argument array as given; when applied it passes both,
 * with the view cast to TextView, to ViewBindings.setTextFormat.
 */
package com.zalvatia.impl.binding;

import android.widget.TextView;

import com.zalvatia.api.view.ViewQuery;

final class TextFormatSetter implements ViewQuery.Action {

	private final String text;
	private final Object[] args;

	private TextFormatSetter(String text, Object[] args) {
		this.text = text;
		this.args = args;
	}

	public static ViewQuery.Action create(String text, Object[] args) {
		return new TextFormatSetter(text, args);
	}

	@Override
	public void apply(Object view) {
		ViewBindings.setTextFormat(text, args, (TextView) view);
	}
}
