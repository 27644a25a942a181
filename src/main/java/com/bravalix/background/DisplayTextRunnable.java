/*
 * Runnable that holds a DownloadCallback and a string. When run, it passes both to the static
 * BackgroundListFragment.DownloadCallback.displayText. The constructor is private, so instances
 * come only from create.
 */
package com.bravalix.background;

final class DisplayTextRunnable implements Runnable {

    private final BackgroundListFragment.DownloadCallback owner;
    private final String text;

    private DisplayTextRunnable(BackgroundListFragment.DownloadCallback downloadCallBack, String string) {
        owner = downloadCallBack;
        text = string;
    }

    public static Runnable create(BackgroundListFragment.DownloadCallback callback,String string) {
        return new DisplayTextRunnable(callback, string);
    }

    @Override
    public void run() {
        BackgroundListFragment.DownloadCallback.displayText(owner, text);
    }

}
