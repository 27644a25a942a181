/*
 * Action holding a LayoutParams object that apply forwards with the target view to
 * ViewBindings.setLayoutParams; every view it is applied to receives the same params reference.
 */
package com.zalvatia.impl.binding;

import android.view.View;
import android.view.ViewGroup;

import com.zalvatia.api.view.ViewQuery;

final class ViewLayoutParamsSetter implements ViewQuery.Action {

	private final ViewGroup.LayoutParams params;

	private ViewLayoutParamsSetter(ViewGroup.LayoutParams params) {
		this.params = params;
	}

	public static ViewQuery.Action create(ViewGroup.LayoutParams params) {
		return new ViewLayoutParamsSetter(params);
	}

	@Override
	public void apply(Object view) {
		ViewBindings.setLayoutParams(params, (View) view);
	}
}
