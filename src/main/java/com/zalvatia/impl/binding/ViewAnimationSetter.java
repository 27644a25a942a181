/*
 * Action holding an Animation; apply casts the target to View and passes both to
 * ViewBindings.setViewAnimation, while ViewAnimationStarter sends the same data to
 * startViewAnimation instead.
 */
package com.zalvatia.impl.binding;

import android.view.View;
import android.view.animation.Animation;

import com.zalvatia.api.view.ViewQuery;

final class ViewAnimationSetter implements ViewQuery.Action {

	private final Animation animation;

	private ViewAnimationSetter(Animation animation) {
		this.animation = animation;
	}

	public static ViewQuery.Action create(Animation animation) {
		return new ViewAnimationSetter(animation);
	}

	@Override
	public void apply(Object view) {
		ViewBindings.setViewAnimation(animation, (View) view);
	}
}
