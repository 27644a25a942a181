/*
 * Adapts a VisitorListFragment to a result consumer: lambdaFactory$ binds one fragment, and
 * accept() casts each delivered value to Integer and passes it to access$3100 on that fragment.
 */
package com.bravalix.mine;

final class IntegerConsumer implements com.zalvatia.b.e.b.ResultConsumer {
  private final MineVisitFragment.VisitorListFragment arg$1;

  private IntegerConsumer(MineVisitFragment.VisitorListFragment arg$1) {
    this.arg$1 = arg$1;
  }

  public static com.zalvatia.b.e.b.ResultConsumer lambdaFactory$(MineVisitFragment.VisitorListFragment arg$1) {
    return new IntegerConsumer(arg$1);
  }

  @Override
  public void accept(Object value) {
    // A value that is not an Integer makes this cast throw ClassCastException.
    MineVisitFragment.VisitorListFragment.access$3100(arg$1, (Integer) value);
  }
}
