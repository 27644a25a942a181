/*
 * Defers a call to ShareDialogHelper.access$2900 with a helper and a string that are both fixed
 * when create is called, so the call can be posted later as a Runnable.
 */
package com.bravalix.menu;

final class NoteTextRunnable implements Runnable {
    private final ShareDialogHelper owner;
    private final String text;

    private NoteTextRunnable(ShareDialogHelper owner, String text) {

        this.owner = owner;
        this.text = text;
    }

    public static Runnable create(ShareDialogHelper owner, String text) {

        return new NoteTextRunnable(owner, text);
    }

    @Override
    public void run() {
        ShareDialogHelper.access$2900(owner, text);
    }
}
