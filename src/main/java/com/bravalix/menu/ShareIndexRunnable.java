/*
 * Defers a call to ExportDialogHelper.access$3000 with a helper and an integer index that are both
 * captured at creation, so the call can run later on any Runnable executor.
 */
package com.bravalix.menu;

final class ShareIndexRunnable implements Runnable {
    private final ExportDialogHelper owner;
    private final int index;

    private ShareIndexRunnable(ExportDialogHelper owner, int index) {

        this.owner = owner;
        this.index = index;
    }

    public static Runnable create(ExportDialogHelper owner, int index) {

        return new ShareIndexRunnable(owner, index);
    }

    @Override
    public void run() {
        ExportDialogHelper.access$3000(owner, index);
    }
}
