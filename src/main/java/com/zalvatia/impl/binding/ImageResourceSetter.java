/*
 * Action that stores a resource id and, on apply, forwards it with the view cast to ImageView to
 * ViewBindings.setImageResource.
 */
package com.zalvatia.impl.binding;

import android.widget.ImageView;

import com.zalvatia.api.view.ViewQuery;

final class ImageResourceSetter implements ViewQuery.Action {

	private final int resId;

	private ImageResourceSetter(int resId) {
		this.resId = resId;
	}

	public static ViewQuery.Action create(int resId) {
		return new ImageResourceSetter(resId);
	}

	@Override
	public void apply(Object view) {
		ViewBindings.setImageResource(resId, (ImageView) view);
	}
}
