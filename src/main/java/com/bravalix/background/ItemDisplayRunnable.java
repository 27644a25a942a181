/*
 * Runnable that captures a DownloadCallback, a CardItem and a string when it is created. Running
 * it passes all three unchanged to the static DownloadCallback.displayItem. Instances come only
 * from create, because the constructor is private.
 */
package com.bravalix.background;

import com.bravalix.poem.model.CardItem;

final class ItemDisplayRunnable implements Runnable {

    private final BackgroundListFragment.DownloadCallback owner;
    private final CardItem item;
    private final String text;

    private ItemDisplayRunnable(BackgroundListFragment.DownloadCallback callback, CardItem item, String string) {
        owner = callback;
        this.item = item;
        text = string;
    }

    public static Runnable create(BackgroundListFragment.DownloadCallback callback, CardItem item, String string) {
        return new ItemDisplayRunnable(callback, item, string);
    }

    @Override
    public void run() {
        BackgroundListFragment.DownloadCallback.displayItem(owner, item, text);
    }

}
