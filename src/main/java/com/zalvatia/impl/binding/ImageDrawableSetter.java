/*
 * Action holding a Drawable for later binding; apply casts the view to ImageView and passes the
 * drawable and the view to ViewBindings.setImageDrawable, so a non-ImageView throws
 * ClassCastException.
 */
package com.zalvatia.impl.binding;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.zalvatia.api.view.ViewQuery;

final class ImageDrawableSetter implements ViewQuery.Action {

	private final Drawable drawable;

	private ImageDrawableSetter(Drawable drawable) {
		this.drawable = drawable;
	}

	public static ViewQuery.Action create(Drawable drawable) {
		return new ImageDrawableSetter(drawable);
	}

	@Override
	public void apply(Object view) {
		ViewBindings.setImageDrawable(drawable, (ImageView) view);
	}
}
