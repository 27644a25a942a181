package com.bravalix.activity;

import com.bravalix.model.AppUser;

/**
 * Captures the user at creation; each a() call passes it to the activity's static helper.
 */
final class MainSupplier implements com.zalvatia.b.e.b.d_2 {
  private final AppUser source;

  private MainSupplier(AppUser source) {
    this.source = source;
  }

  public static com.zalvatia.b.e.b.d_2 create(AppUser source) {
    return new MainSupplier(source);
  }

  @Override
  public Object a() {
    return IndexMainActivity.access$3200(source);
  }
}
