/*
 * Keeps an IndexMainActivity$2 owner and a message, and when run() is called passes both to
 * IndexMainActivity$2.access$2900; unlike MainTaskRunnable, it has no position.
 */
package com.bravalix.activity;

final class MainTaskSecondRunnable implements Runnable {
  private final IndexMainActivity$2 owner;

  private final String message;

  private MainTaskSecondRunnable(IndexMainActivity$2 owner, String message) {
    this.owner = owner;
    this.message = message;
  }

  public static Runnable create(IndexMainActivity$2 owner, String message) {
    return new MainTaskSecondRunnable(owner, message);
  }

  @Override
  public void run() {
    IndexMainActivity$2.access$2900(owner, message);
  }
}
