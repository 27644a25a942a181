/*
 * Bridges View.OnLongClickListener to the owning RecyclerViewWrapper: each long click is forwarded
 * to owner.onLongClick, and that call's boolean result becomes the listener's return value.
 */
package com.zalvatia.impl.binding;

import android.view.View;

final class ViewLongClickListener implements View.OnLongClickListener {

	private final RecyclerViewWrapper owner;

	private ViewLongClickListener(RecyclerViewWrapper owner) {
		this.owner = owner;
	}

	public static View.OnLongClickListener create(RecyclerViewWrapper owner) {
		return new ViewLongClickListener(owner);
	}

	@Override
	public boolean onLongClick(View view) {
		return owner.onLongClick(view);
	}
}
