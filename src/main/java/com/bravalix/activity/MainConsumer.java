/*
 * Casts each accepted value to Integer and hands it to IndexMainActivity.access$3300 with the
 * captured activity; a value of any other type throws ClassCastException.
 */
package com.bravalix.activity;

final class MainConsumer implements com.zalvatia.b.e.b.ResultConsumer {
  private final IndexMainActivity activity;

  private MainConsumer(IndexMainActivity activity) {
    this.activity = activity;
  }

  public static com.zalvatia.b.e.b.ResultConsumer create(IndexMainActivity activity) {
    return new MainConsumer(activity);
  }

  @Override
  public void accept(Object value) {
    IndexMainActivity.access$3300(activity, (Integer) value);
  }
}
