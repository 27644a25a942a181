/*
 * Paints the page background from BackgroundManager and PoetrySettings: a back image, a blurred
 * copy whose alpha is the blur setting, and an optional cover. onModuleCreated paints all of it
 * once. After that, onBackChanged redraws only the part touched by a setting change, and setImages
 * swaps in bitmaps directly.
 */
package com.bravalix.menu;

import android.graphics.Bitmap;
import android.view.View;

import com.zalvatia.annotation.pager.BindLayout;
import com.zalvatia.b.f.AfViewer;
import com.zalvatia.i.ViewModule;
import com.bravalix.application.BackgroundManager;
import com.bravalix.application.PoetrySettings;
import com.bravalix.event.type.SettingChangeEvent;
import com.bravalix.kernel.R;

@BindLayout(R.id.mb_layout)
public class BackgroundPage extends ViewModule {
	@Override
	protected void onModuleCreated(AfViewer page, View layout) {
		super.onModuleCreated(page, layout);
		applyBackground();
	}

	private void applyBackground() {
		PoetrySettings settings = PoetrySettings.getInstance();
		float blurred = settings.getBackBlurred();
		// A preset drawable goes in the view background with a transparent image. Any other
		// drawable goes in the image with a transparent background, so each view shows the picture
		// in just one slot.
		if (BackgroundManager.isPresetBackground()) {
			query(R.id.mb_back).background(BackgroundManager.getBackgroundDrawable())
					.image(R.color.transparent);
			query(R.id.mb_blurred)
					.background(BackgroundManager.getBlurredDrawable())
					.image(R.color.transparent)
					.alpha(blurred);
		} else {
			query(R.id.mb_back).image(BackgroundManager.getBackgroundDrawable())
					.background(R.color.transparent);
			query(R.id.mb_blurred)
					.image(BackgroundManager.getBlurredDrawable())
					.background(R.color.transparent)
					.alpha(blurred);
		}
		query(R.id.mb_cover).visible(settings.isBackCover());
	}

	/**
	 * 背景变化
	 */
	public void onBackChanged(SettingChangeEvent event) {
		PoetrySettings settings = PoetrySettings.getInstance();
		// Blur and cover events change only their own view. A back-image change repaints
		// everything, cover included, and other events are ignored.
		switch (event) {
		case BackBlurredChanged:
			query(R.id.mb_blurred).alpha(settings.getBackBlurred());
			break;
		case BackCoverChanged:
			query(R.id.mb_cover).visible(settings.isBackCover());
			break;
		case BackBackImageChanged:
			applyBackground();
			break;
		default:
			break;
		}
	}

	/**
	 * This sets only the image slot, leaving the background and alpha as they were.
	 */
	public void setImages(Bitmap appback, Bitmap blurried) {
		query(R.id.mb_back).image(appback);
		query(R.id.mb_blurred).image(blurried);
	}
}
