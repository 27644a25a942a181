/*
 * Lets a task builder's supply step call into a captured VisitorListFragment. The constructor is
 * private, so instances come only from lambdaFactory$, and get() returns the fragment's result
 * without changing it.
 */
package com.bravalix.mine;

/**
 * Supplier whose get() returns access$3000 for the fragment it captures.
 */
final class VisitorSupplier implements com.zalvatia.b.e.b.ResultSupplier {
  private final MineVisitFragment.VisitorListFragment arg$1;

  private VisitorSupplier(MineVisitFragment.VisitorListFragment arg$1) {
    this.arg$1 = arg$1;
  }

  public static com.zalvatia.b.e.b.ResultSupplier lambdaFactory$(MineVisitFragment.VisitorListFragment arg$1) {
    return new VisitorSupplier(arg$1);
  }

  @Override
  public Object get() {
    return MineVisitFragment.VisitorListFragment.access$3000(arg$1);
  }
}
