/*
 * Action holding an Animation; apply casts the target to View and passes both to
 * ViewBindings.startViewAnimation, unlike ViewAnimationSetter, which calls setViewAnimation.
 */
package com.zalvatia.impl.binding;

import android.view.View;
import android.view.animation.Animation;

import com.zalvatia.api.view.ViewQuery;

final class ViewAnimationStarter implements ViewQuery.Action {

	private final Animation animation;

	private ViewAnimationStarter(Animation animation) {
		this.animation = animation;
	}

	public static ViewQuery.Action create(Animation animation) {
		return new ViewAnimationStarter(animation);
	}

	@Override
	public void apply(Object view) {
		ViewBindings.startViewAnimation(animation, (View) view);
	}
}
