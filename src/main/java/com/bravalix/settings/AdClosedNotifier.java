/*
 * Runnable that, when run, sets the text of the fas_removead selector on the given PoemPresenter
 * to a fixed label; RemoveAdListener passes it to AdRemover.removeAd.
 */
package com.bravalix.settings;

import com.bravalix.kernel.R;

final class AdClosedNotifier implements Runnable {
    private final PoemPresenter fragment;

    private AdClosedNotifier(PoemPresenter fragment) {
        this.fragment = fragment;
    }

    public static Runnable create(PoemPresenter fragment) {
        return new AdClosedNotifier(fragment);
    }

    @Override
    public void run() {
        fragment.query(R.id.fas_removead).text("已经关闭");
    }
}
