/*
 * Defers a call to ExportDialogHelper.access$2900 with a helper and a string that are both
 * captured at creation, so the call can run later on any Runnable executor.
 */
package com.bravalix.menu;

final class ShareTextRunnable implements Runnable {
    private final ExportDialogHelper owner;
    private final String text;

    private ShareTextRunnable(ExportDialogHelper owner, String text) {

        this.owner = owner;
        this.text = text;
    }

    public static Runnable create(ExportDialogHelper owner, String text) {

        return new ShareTextRunnable(owner, text);
    }

    @Override
    public void run() {
        ExportDialogHelper.access$2900(owner, text);
    }
}
