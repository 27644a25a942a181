/*
 * Action holding a ViewBindings instance and a text resource id; apply casts the view to TextView
 * and passes the binder, the id and the view to the static ViewBindings.setTextResource.
 */
package com.zalvatia.impl.binding;

import android.widget.TextView;

import com.zalvatia.api.view.ViewQuery;

final class TextResourceSetter implements ViewQuery.Action {

	private final ViewBindings binder;
	private final int resId;

	private TextResourceSetter(ViewBindings binder, int resId) {
		this.binder = binder;
		this.resId = resId;
	}

	public static ViewQuery.Action create(ViewBindings binder, int resId) {
		return new TextResourceSetter(binder, resId);
	}

	@Override
	public void apply(Object view) {
		ViewBindings.setTextResource(binder, resId, (TextView) view);
	}
}
