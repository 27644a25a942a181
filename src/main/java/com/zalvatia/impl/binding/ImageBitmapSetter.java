/*
 * Action that keeps a Bitmap and, when applied, casts the target to ImageView and delegates to
 * ViewBindings.setImageBitmap with both.
 */
package com.zalvatia.impl.binding;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.zalvatia.api.view.ViewQuery;

final class ImageBitmapSetter implements ViewQuery.Action {

	private final Bitmap bitmap;

	private ImageBitmapSetter(Bitmap bitmap) {
		this.bitmap = bitmap;
	}

	public static ViewQuery.Action create(Bitmap bitmap) {
		return new ImageBitmapSetter(bitmap);
	}

	@Override
	public void apply(Object view) {
		ViewBindings.setImageBitmap(bitmap, (ImageView) view);
	}
}
