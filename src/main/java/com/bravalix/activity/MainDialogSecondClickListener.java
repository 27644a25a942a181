/*
 * Forwards dialog clicks to IndexMainActivity.access$3600, which is a different helper from the
 * other two dialog listeners, passing the captured activity, the dialog and the button index.
 */
package com.bravalix.activity;

import android.content.DialogInterface;

final class MainDialogSecondClickListener implements DialogInterface.OnClickListener {
  private final IndexMainActivity activity;

  private MainDialogSecondClickListener(IndexMainActivity activity) {
    this.activity = activity;
  }

  public static DialogInterface.OnClickListener create(IndexMainActivity activity) {
    return new MainDialogSecondClickListener(activity);
  }

  @Override
  public void onClick(DialogInterface dialog, int which) {
    IndexMainActivity.access$3600(activity, dialog, which);
  }
}
