package com.bravalix.activity;

import com.bravalix.model.AppUser;

/**
 * Captures the user at creation; each get() call passes it to the activity's static helper.
 */
final class MainSupplier implements com.zalvatia.b.e.b.ResultSupplier {
  private final AppUser source;

  private MainSupplier(AppUser source) {
    this.source = source;
  }

  public static com.zalvatia.b.e.b.ResultSupplier create(AppUser source) {
    return new MainSupplier(source);
  }

  @Override
  public Object get() {
    return IndexMainActivity.access$3200(source);
  }
}
