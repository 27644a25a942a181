/*
 * Forwards each navigation item selection to IndexMainActivity.access$3400 and returns that
 * helper's boolean, which NavigationView reads as whether to show the item as selected.
 */
package com.bravalix.activity;

import android.support.design.widget.NavigationView;
import android.view.MenuItem;

final class MainNavigationListener implements NavigationView.OnNavigationItemSelectedListener {
  private final IndexMainActivity activity;

  private MainNavigationListener(IndexMainActivity activity) {
    this.activity = activity;
  }

  public static NavigationView.OnNavigationItemSelectedListener create(IndexMainActivity activity) {
    return new MainNavigationListener(activity);
  }

  @Override
  public boolean onNavigationItemSelected(MenuItem item) {
    return IndexMainActivity.access$3400(activity, item);
  }
}
