/*
 * Defers a call to ShareDialogHelper.access$3000 with a helper and an integer index that are both
 * fixed when create is called, so the call can run later as a Runnable.
 */
package com.bravalix.menu;

final class NoteIndexRunnable implements Runnable {
    private final ShareDialogHelper owner;
    private final int index;

    private NoteIndexRunnable(ShareDialogHelper owner, int index) {

        this.owner = owner;
        this.index = index;
    }

    public static Runnable create(ShareDialogHelper owner, int index) {

        return new NoteIndexRunnable(owner, index);
    }

    @Override
    public void run() {
        ShareDialogHelper.access$3000(owner, index);
    }
}
