/*
 * Shows a paged introduction and records in the default store, per app version, that it has been
 * seen. isShowed compares the stored value with the key followed by the current version, and
 * markShowed writes that same value. The page setup loads the layout, fills the pager with the
 * adapter's pages, and links the pager to a color animation view.
 */
package com.bravalix.activity;

import android.os.Bundle;
import android.support.v4.view.ViewPager;

import cn.taurusxi.guidebackgroundcoloranimation.library.ColorAnimationView;

import com.zalvatia.exception.AfToastException;
import com.zalvatia.feature.AfIntent;
import com.bravalix.activity.base.BaseActivity;
import com.bravalix.kernel.R;

public class SplashActivity extends BaseActivity
{

	@com.zalvatia.c.e.ViewById(value = R.id.splash_viewpager)
	private ViewPager viewPager;
	@com.zalvatia.c.e.ViewById(value = R.id.splash_colorview)
	private ColorAnimationView colorView;
	private SplashPagerAdapter adapter;

	// True while the splash has not yet been marked as shown for the current version
	public static boolean isShowed()
	{
		// A stored value equal to this key plus the current version counts as shown. With version
		// V, the match is "SPLASHACTIVITY.SHOW" + V. A missing entry returns the default, which
		// differs from that value, so the method returns true.
		String key = "SPLASHACTIVITY.SHOW";
		String version = com.zalvatia.application.AppInfo.getVersion();
		String show = com.zalvatia.d.DefaultStore.get().getOrDefault(key, "");
		return !show.equals(key + version);
	}

	@Override
	protected void onPageCreated(Bundle savedInstanceState, AfIntent intent)
			throws AfToastException
	{
		super.onPageCreated(savedInstanceState, intent);
		// The layout is set before viewPager and colorView are used in the next lines.
		setContentView(R.layout.layout_splash);
        adapter = new SplashPagerAdapter(this, getPages());
		viewPager.setAdapter(adapter);
		// Gets the page count from the adapter so it matches the pager. Three opaque ARGB colors
		// (alpha 0xFF) are passed along with it.
		colorView.setmViewPager(viewPager, adapter.getPageCount(), 0xFF337AB7, 0xFF5CB85C,
				0xFF9966CC);
	}

	@com.zalvatia.c.b.PageInit
	protected void markShowed()
	{
		String key = "SPLASHACTIVITY.SHOW";
		String version = com.zalvatia.application.AppInfo.getVersion();
		// Writes key plus version, after which isShowed returns false for this version. Once the
		// version string changes, the stored value no longer matches and isShowed returns true
		// again.
		com.zalvatia.d.DefaultStore.get().set(key, key + version);
	}
}
