/*
 * Action holding a URI string that apply forwards, along with the view cast to ImageView, to
 * ViewBindings.setImageUri.
 */
package com.zalvatia.impl.binding;

import android.widget.ImageView;

import com.zalvatia.api.view.ViewQuery;

final class ImageUriSetter implements ViewQuery.Action {

	private final String uri;

	private ImageUriSetter(String uri) {
		this.uri = uri;
	}

	public static ViewQuery.Action create(String uri) {
		return new ImageUriSetter(uri);
	}

	@Override
	public void apply(Object view) {
		ViewBindings.setImageUri(uri, (ImageView) view);
	}
}
