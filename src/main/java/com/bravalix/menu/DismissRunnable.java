package com.bravalix.menu;

/**
 * Holds the banner until run, which clears its ad if that is still the one it was made for.
 */
final class DismissRunnable implements Runnable {
	private final AdBanner mBanner;
	private final com.a.e.a_2 mAd;

	private DismissRunnable(AdBanner banner, com.a.e.a_2 ad) {
		mBanner = banner;
		mAd = ad;
	}

	public static Runnable create(AdBanner banner, com.a.e.a_2 ad) {
		return new DismissRunnable(banner, ad);
	}

	@Override
	public void run() {
		if (mBanner.mAd == mAd) {
			mBanner.dismiss();
		}
	}
}
