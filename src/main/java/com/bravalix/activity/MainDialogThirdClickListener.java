/*
 * Sends dialog clicks to IndexMainActivity.access$3700 with the captured activity, the dialog and
 * the button index; this is the third of three listeners that differ only in the helper they call.
 */
package com.bravalix.activity;

import android.content.DialogInterface;

final class MainDialogThirdClickListener implements DialogInterface.OnClickListener {
  private final IndexMainActivity activity;

  private MainDialogThirdClickListener(IndexMainActivity activity) {
    this.activity = activity;
  }

  public static DialogInterface.OnClickListener create(IndexMainActivity activity) {
    return new MainDialogThirdClickListener(activity);
  }

  @Override
  public void onClick(DialogInterface dialog, int which) {
    IndexMainActivity.access$3700(activity, dialog, which);
  }
}
