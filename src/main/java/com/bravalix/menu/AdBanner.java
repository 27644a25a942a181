package com.bravalix.menu;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.ContextWrapper;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.animation.AnticipateOvershootInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zalvatia.annotation.pager.BindLayout;
import com.zalvatia.annotation.view.BindView;
import com.zalvatia.b.f.AfViewer;
import com.zalvatia.i.ViewModule;
import com.bravalix.application.App;
import com.bravalix.kernel.R;

/**
 * Bound layout and frame are the same view, so the top padding of the whole bar is what slides the
 * banner.
 */
@BindLayout(R.id.adbar_frame)
public class AdBanner extends ViewModule implements OnClickListener {
	@BindView(R.id.adbar_title)
	TextView mTvTitle;
	@BindView(R.id.adbar_content)
	TextView mTvContent;
	@BindView(R.id.adbar_download)
	TextView mTvDownload;
	@BindView(R.id.adbar_image)
	ImageView mIvImage;

	@BindView(R.id.adbar_frame)
	LinearLayout mLlFrame;
	@BindView(R.id.adbar_layout)
	RelativeLayout mRlLayout;

	/**
	 * Set only when an animation ends: true when it ended at padding 0, false otherwise.
	 */
	private boolean mHidden = false;
	com.a.e.a_2 mAd;
	private ValueAnimator mAnimator;

	@Override
	protected void onModuleCreated(AfViewer page, View layout) {
		super.onModuleCreated(page, layout);
		mTvDownload.setOnClickListener(this);
		mRlLayout.setOnClickListener(this);
		mTvDownload.setText("下载");
		// Starts at the screen-height padding; later animations move between this value and 0.
		mLlFrame.setPadding(0, com.zalvatia.k.a.DisplayUtil.screenHeight(), 0, 0);
	}

	private void showAd(com.a.e.a_2 ad) {
		// Does nothing while an animation runs; the end listener calls back here with the current
		// ad.
		if (!mHidden && mAnimator == null) {
			mTvTitle.setText(ad.d);
			mTvContent.setText(ad.e);
			mIvImage.setImageBitmap(ad.c);
			animatePadding(mLlFrame.getPaddingTop(), 0).start();
			if (ad == mAd) {
				// The delayed dismiss keeps this banner referenced for 15 s, then clears this ad
				// if it is still the current one.
				com.zalvatia.AfFramework.runOnMainThread(DismissRunnable.create(this, ad), 15000L);
			}
		}
	}

	/**
	 * The ad is stored first so an animation in progress picks it up when it ends.
	 */
	public void setAd(com.a.e.a_2 ad) {
		this.mAd = ad;
		if (mHidden) {
			resetPadding();
		} else {
			showAd(ad);
		}
	}

	private void resetPadding() {
		if (mHidden && (mAnimator == null)) {
			animatePadding(mLlFrame.getPaddingTop(), com.zalvatia.k.a.DisplayUtil.screenHeight()).start();
		}
	}

	/**
	 * The interpolator briefly passes beyond both ends during the 1000 ms, so padding can go past
	 * 0 or the screen height.
	 */
	private ValueAnimator animatePadding(int from, final int to) {
		mAnimator = ValueAnimator.ofInt(from, to).setDuration(1000);
		mAnimator.setInterpolator(new AnticipateOvershootInterpolator());
		mAnimator.addUpdateListener(PaddingUpdateListener.create(this));
		mAnimator.addListener(new AnimatorListenerAdapter() {
			@Override
			public void onAnimationEnd(Animator animator) {
				mHidden = to == 0;
				mAnimator = null;
				// Chains into showAd, so any ad set during an animation appears once it ends.
				if (mAd != null) {
					showAd(mAd);
				}
			}
		});
		return mAnimator;
	}

	public void dismiss() {
		// Cleared before the animation so its end listener does not show the ad again.
		mAd = null;
		resetPadding();
	}

	@Override
	public void onClick(View v) {
		if (mAd != null) {
			App app = App.getInstance();
			// Uses the application context when there is no activity or it is finishing or destroyed.
			com.zalvatia.activity.PagerActivity activity = com.zalvatia.AfFramework.pageManager().getTopActivity();
			ContextWrapper context = activity == null || activity.isFinishingOrDestroyed() ? app : activity;
			com.a.a_2.a().a(context, mAd);
			// Cleared so a second click does nothing.
			mAd = null;
		} else if (App.getInstance().isDebug()) {
			com.zalvatia.AfFramework.toaster().show("Custom丢失");
		}
		resetPadding();
	}
}
