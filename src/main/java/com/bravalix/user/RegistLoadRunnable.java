package com.bravalix.user;

/**
 * Only calls Y() on the fragment it was created with.
 */
final class RegistLoadRunnable implements Runnable {

    private final RegistFragment self;

    private RegistLoadRunnable(RegistFragment self) {
        this.self = self;
    }

    public static Runnable create(RegistFragment self) {
        return new RegistLoadRunnable(self);
    }

    @Override
    public void run() {
        self.Y();
    }
}
