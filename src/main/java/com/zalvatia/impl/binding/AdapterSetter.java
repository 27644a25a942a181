/*
 * Deferred action that holds an adapter and, when applied, casts the given view to AdapterView and
 * hands both to ViewBindings.setAdapter.
 */
package com.zalvatia.impl.binding;

import android.widget.Adapter;
import android.widget.AdapterView;

import com.zalvatia.api.view.ViewQuery;

final class AdapterSetter implements ViewQuery.Action {

	private final Adapter adapter;

	private AdapterSetter(Adapter adapter) {
		this.adapter = adapter;
	}

	public static ViewQuery.Action create(Adapter adapter) {
		return new AdapterSetter(adapter);
	}

	@Override
	public void apply(Object view) {
		ViewBindings.setAdapter(adapter, (AdapterView<?>) view);
	}
}
