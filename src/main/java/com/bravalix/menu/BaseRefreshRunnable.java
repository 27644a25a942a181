/*
 * Binds one fragment to PoemMenuFragment.access$3400 as a Runnable, so that call can be posted or
 * scheduled wherever a Runnable is accepted.
 */
package com.bravalix.menu;

final class BaseRefreshRunnable implements Runnable {
    private final PoemMenuFragment owner;

    private BaseRefreshRunnable(PoemMenuFragment owner) {

        this.owner = owner;
    }

    public static Runnable create(PoemMenuFragment owner) {

        return new BaseRefreshRunnable(owner);
    }

    @Override
    public void run() {
        PoemMenuFragment.access$3400(owner);
    }
}
