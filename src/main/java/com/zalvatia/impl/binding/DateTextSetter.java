/*
 * Action that stores a Date and, on apply, forwards it with the view cast to TextView to
 * ViewBindings.setDateText.
 */
package com.zalvatia.impl.binding;

import android.widget.TextView;

import com.zalvatia.api.view.ViewQuery;

import java.util.Date;

final class DateTextSetter implements ViewQuery.Action {

	private final Date date;

	private DateTextSetter(Date date) {
		this.date = date;
	}

	public static ViewQuery.Action create(Date date) {
		return new DateTextSetter(date);
	}

	@Override
	public void apply(Object view) {
		ViewBindings.setDateText(date, (TextView) view);
	}
}
