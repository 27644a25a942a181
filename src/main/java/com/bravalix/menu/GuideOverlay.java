package com.bravalix.menu;

import android.view.View;
import android.widget.ImageView;

import com.zalvatia.annotation.pager.BindLayout;
import com.zalvatia.annotation.view.BindClick;
import com.zalvatia.annotation.view.BindView;
import com.zalvatia.b.f.AfViewer;
import com.zalvatia.i.ViewModule;
import com.bravalix.kernel.R;

@BindLayout(R.id.prompt_layout)
public class GuideOverlay extends ViewModule {
	@BindView(R.id.prompt_hand)
	private ImageView mIvHand;
	@BindView(R.id.prompt_cling)
	private ImageView mIvCling;
	@BindView(R.id.prompt_layout1)
	private View mLtyPage1;
	@BindView(R.id.prompt_layout2)
	private View mLtyPage2;

	public static GuideOverlay create(Object object, AfViewer page) {
		return create(object, GuideOverlay.class, page);
	}

	@Override
	protected void onModuleCreated(AfViewer page, View layout) {
		super.onModuleCreated(page, layout);
		com.valnora.c.StatusBarUtil.addTopMargin(getContext(), mIvCling);
		com.valnora.c.StatusBarUtil.addTopMargin(getContext(), mIvHand);
		com.zalvatia.b.ValueStore sets = com.zalvatia.AfFramework.defaultStore();
		// The flag is cleared before show(), so the guide will not come back even if it is never
		// dismissed.
		if (sets.getOrDefault("99441552023211105102", true)) {
			sets.set("99441552023211105102", false);
			show();
		} else {
			hide();
		}
	}

	@BindClick({ R.id.prompt_cling, R.id.prompt_iknow1, R.id.prompt_iknow2 })
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.prompt_iknow1:
			mLtyPage1.setVisibility(View.GONE);
			mLtyPage2.setVisibility(View.VISIBLE);
			break;
		case R.id.prompt_cling:
		case R.id.prompt_iknow2:
			// Posts the next guide before hide() runs on this one.
			com.zalvatia.AfFramework.eventBus().post(new SingleGuideOverlay());
			hide();
			break;
		}
	}
}
