/*
 * Packs a VisitorListFragment and a List into a Runnable: lambdaFactory$ captures both, and run()
 * passes them unchanged to access$2900 on whichever thread executes it.
 */
package com.bravalix.mine;

import java.util.List;

final class LoadItemsRunnable implements Runnable {
  private final MineVisitFragment.VisitorListFragment arg$1;

  private final List arg$2;

  private LoadItemsRunnable(MineVisitFragment.VisitorListFragment arg$1, List arg$2) {
    this.arg$1 = arg$1;
    this.arg$2 = arg$2;
  }

  public static Runnable lambdaFactory$(MineVisitFragment.VisitorListFragment arg$1, List arg$2) {
    return new LoadItemsRunnable(arg$1, arg$2);
  }

  @Override
  public void run() {
    MineVisitFragment.VisitorListFragment.access$2900(arg$1, arg$2);
  }
}
