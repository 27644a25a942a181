package com.bravalix.menu;

/**
 * Holds the banner until run, which clears its current ad.
 */
final class DismissRunnable implements Runnable {
	private final AdBanner mBanner;

	private DismissRunnable(AdBanner banner) {
		mBanner = banner;
	}

	public static Runnable create(AdBanner banner) {
		return new DismissRunnable(banner);
	}

	@Override
	public void run() {
		mBanner.dismiss();
	}
}
