/*
 * Passes each dialog button click to IndexMainActivity.access$3500, along with the activity given
 * to create(), the dialog and the index of the button that was pressed.
 */
package com.bravalix.activity;

import android.content.DialogInterface;

final class MainDialogClickListener implements DialogInterface.OnClickListener {
  private final IndexMainActivity activity;

  private MainDialogClickListener(IndexMainActivity activity) {
    this.activity = activity;
  }

  public static DialogInterface.OnClickListener create(IndexMainActivity activity) {
    return new MainDialogClickListener(activity);
  }

  @Override
  public void onClick(DialogInterface dialog, int which) {
    IndexMainActivity.access$3500(activity, dialog, which);
  }
}
