package com.bravalix.user;

/**
 * Only calls finish() on the fragment it was created with.
 */
final class RegistLoadRunnable implements Runnable {

    private final RegistFragment fragment;

    private RegistLoadRunnable(RegistFragment fragment) {
        this.fragment = fragment;
    }

    public static Runnable create(RegistFragment fragment) {
        return new RegistLoadRunnable(fragment);
    }

    @Override
    public void run() {
        fragment.finish();
    }
}
