package com.bravalix.menu;

import android.graphics.Bitmap;
import android.view.View;

import com.zalvatia.annotation.pager.BindLayout;
import com.zalvatia.b.f.e_2;
import com.zalvatia.i.g;
import com.bravalix.application.BackgroundManager;
import com.bravalix.application.PoetrySettings;
import com.bravalix.event.type.SettingChangeEvent;
import com.bravalix.kernel.R;

@BindLayout(R.id.mb_layout)
public class BackgroundPage extends g {
	@Override
	protected void a(e_2 page, View layout) {
		super.a(page, layout);
		applyBackground();
	}

	private void applyBackground() {
		PoetrySettings settings = PoetrySettings.getInstance();
		float blurred = settings.getBackBlurred();
		// Preset and custom backgrounds use different setters, then both set a transparent colour
		// resource.
		if (BackgroundManager.isPresetBackground()) {
			a(R.id.mb_back).a(BackgroundManager.getBackgroundDrawable())
					.l(R.color.transparent);
			a(R.id.mb_blurred)
					.a(BackgroundManager.getBlurredDrawable())
					.l(R.color.transparent)
					.e(blurred);
		} else {
			a(R.id.mb_back).b(BackgroundManager.getBackgroundDrawable())
					.k(R.color.transparent);
			a(R.id.mb_blurred)
					.b(BackgroundManager.getBlurredDrawable())
					.k(R.color.transparent)
					.e(blurred);
		}
		// Cover visibility follows the setting on every full apply.
		a(R.id.mb_cover).d(settings.isBackCover());
	}

	/**
	 * 背景变化
	 */
	public void onBackChanged(SettingChangeEvent event) {
		PoetrySettings settings = PoetrySettings.getInstance();
		// Each event updates only its own view; an image change reapplies everything, blur and
		// cover included. Other events are ignored.
		switch (event) {
		case BackBlurredChanged:
			a(R.id.mb_blurred).e(settings.getBackBlurred());
			break;
		case BackCoverChanged:
			a(R.id.mb_cover).d(settings.isBackCover());
			break;
		case BackBackImageChanged:
			applyBackground();
			break;
		default:
			break;
		}
	}

	public void setImages(Bitmap appback, Bitmap blurried) {
		// Sets bitmaps directly and leaves blur amount and cover unchanged.
		a(R.id.mb_back).a(appback);
		a(R.id.mb_blurred).a(blurried);
	}
}
