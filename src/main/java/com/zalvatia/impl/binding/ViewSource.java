/*
 * Viewer built from a View, an Activity or a support Fragment, with one source set per
 * constructor. Each lookup answers from whichever source is present, checking them in its own
 * order.
 */
package com.zalvatia.impl.binding;

import android.app.Activity;
import android.content.Context;
import android.support.v4.app.Fragment;
import android.view.View;

import com.zalvatia.api.view.Viewer;

public class ViewSource implements Viewer {

	protected View view;
	protected Activity activity;
	protected Fragment fragment;

	public ViewSource(View view) {
		this.view = view;
	}

	public ViewSource(Activity activity) {
		this.activity = activity;
	}

	public ViewSource(Fragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public Context getContext() {
		Context context = null;
		if (activity != null) {
			context = activity;
		} else if (view != null) {
			context = view.getContext();
		} else if (fragment != null) {
			context = fragment.getContext();
		}
		return context;
	}

	@Override
	public View getView() {
		// For an activity this returns the content frame under the decor view rather than the
		// decor itself; a fragment whose view has not been created yields null.
		View decorated = null;
		if (view != null) {
			decorated = view;
		} else if (activity != null) {
			decorated = activity.getWindow().getDecorView().findViewById(android.R.id.content);
		} else if (fragment != null) {
			decorated = fragment.getView();
		}
		return decorated;
	}

	@Override
	public View findViewById(int id) {
		View found = null;
		if (view != null) {
			found = view.findViewById(id);
		} else if (fragment != null && fragment.getView() != null) {
			found = fragment.getView().findViewById(id);
		} else if (activity != null) {
			found = activity.findViewById(id);
		}
		return found;
	}

	@Override
	public <T extends View> T findView(int id) {
		// Unchecked cast: a wrong type fails with ClassCastException at the point where the caller
		// assigns the result.
		return (T) findViewById(id);
	}
}
