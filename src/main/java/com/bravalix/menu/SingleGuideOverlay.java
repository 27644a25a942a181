/*
 * A two-page guide, an instance of which GuideOverlay posts on the event bus. It is shown only
 * once, under a stored flag separate from GuideOverlay's. The first button swaps page one for page
 * two, and the second hides the overlay.
 */
package com.bravalix.menu;

import android.view.View;

import com.zalvatia.annotation.pager.BindLayout;
import com.zalvatia.annotation.view.BindClick;
import com.zalvatia.annotation.view.BindView;
import com.zalvatia.b.f.AfViewer;
import com.zalvatia.i.ViewModule;
import com.bravalix.kernel.R;

@BindLayout(R.id.prompt_layout)
public class SingleGuideOverlay extends ViewModule {
	@BindView(R.id.prompt_layout1)
	private View mLtyPage1;
	@BindView(R.id.prompt_layout2)
	private View mLtyPage2;

	@Override
	protected void onModuleCreated(AfViewer page, View layout) {
		super.onModuleCreated(page, layout);
		com.zalvatia.b.ValueStore sets = com.zalvatia.AfFramework.defaultStore();
		// The flag defaults to true, so the first creation shows the guide and clears the flag.
		// Every later creation hides it.
		if (sets.getOrDefault("99441552023211105121", true)) {
			sets.set("99441552023211105121", false);
			show();
		} else {
			hide();
		}
	}
	
	@BindClick({ R.id.prompt_iknow1, R.id.prompt_iknow2 })
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.prompt_iknow1:
			mLtyPage1.setVisibility(View.GONE);
			mLtyPage2.setVisibility(View.VISIBLE);
			break;
		case R.id.prompt_iknow2:
			hide();
			break;
		}
	}
}
