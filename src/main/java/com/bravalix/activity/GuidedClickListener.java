package com.bravalix.activity;

import android.view.View;

/**
 * Holds one guide step so that a click turns the guided activity's pager to that step's page.
 */
final class GuidedClickListener implements View.OnClickListener {
  private final IndexGuidedActivity activity;

  private final IndexGuidedActivity.GuideStep item;

  private GuidedClickListener(IndexGuidedActivity activity, IndexGuidedActivity.GuideStep item) {
    this.activity = activity;
    this.item = item;
  }

  public static View.OnClickListener create(IndexGuidedActivity activity, IndexGuidedActivity.GuideStep item) {
    return new GuidedClickListener(activity, item);
  }

  @Override
  public void onClick(View view) {
    activity.mViewPager.setCurrentItem(item.ordinal());
  }
}
