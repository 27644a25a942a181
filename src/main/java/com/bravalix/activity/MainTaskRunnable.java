/*
 * Stores an IndexMainActivity$1 owner, a message and a position when it is created, and when run()
 * is called it passes all three to that type's static access$2900.
 */
package com.bravalix.activity;

final class MainTaskRunnable implements Runnable {
  private final IndexMainActivity$1 owner;

  private final String message;

  private final int position;

  private MainTaskRunnable(IndexMainActivity$1 owner, String message, int position) {
    this.owner = owner;
    this.message = message;
    this.position = position;
  }

  public static Runnable create(IndexMainActivity$1 owner, String message, int position) {
    return new MainTaskRunnable(owner, message, position);
  }

  @Override
  public void run() {
    IndexMainActivity$1.access$2900(owner, message, position);
  }
}
