/*
 * Forwards bottom navigation selections, with the stored fragment, to the static
 * PoetryPlazaFragment.navigationItemSelected and returns its result as the selection outcome;
 * instances come only from create.
 */
package com.bravalix.background;

import android.support.design.widget.BottomNavigationView;
import android.view.MenuItem;

final class NavigationListener implements BottomNavigationView.OnNavigationItemSelectedListener {
  private final PoetryPlazaFragment owner;

  private NavigationListener(PoetryPlazaFragment owner) {
    this.owner = owner;
  }

  public static BottomNavigationView.OnNavigationItemSelectedListener create(PoetryPlazaFragment owner) {
    return new NavigationListener(owner);
  }

  @Override
  public boolean onNavigationItemSelected(MenuItem item) {
    return PoetryPlazaFragment.navigationItemSelected(owner, item);
  }
}
