/*
 * Copies each animated int from a ValueAnimator into the top padding of an AdBanner's frame, with
 * the other sides kept at 0, which moves the banner's content vertically.
 */
package com.bravalix.menu;

import android.animation.ValueAnimator;
import android.animation.ValueAnimator.AnimatorUpdateListener;

final class PaddingUpdateListener implements AnimatorUpdateListener {
	private final AdBanner mBanner;

	private PaddingUpdateListener(AdBanner banner) {
		mBanner = banner;
	}

	public static AnimatorUpdateListener create(AdBanner banner) {
		return new PaddingUpdateListener(banner);
	}

	@Override
	public void onAnimationUpdate(ValueAnimator animator) {
		mBanner.mLlFrame.setPadding(0, (Integer) animator.getAnimatedValue(), 0,
				0);
	}
}
