/*
 * Passes each view click, together with the activity it was created with, to IndexMainActivity's
 * static access$3100 helper.
 */
package com.bravalix.activity;

import android.view.View;

final class MainClickListener implements View.OnClickListener {
  private final IndexMainActivity activity;

  private MainClickListener(IndexMainActivity activity) {
    this.activity = activity;
  }

  public static View.OnClickListener create(IndexMainActivity activity) {
    return new MainClickListener(activity);
  }

  @Override
  public void onClick(View view) {
    IndexMainActivity.access$3100(activity, view);
  }
}
