package com.bravalix;

/**
 * The background is loaded again: the side menu's header is shown again.
 */
class PoetryLoadCallback implements Runnable {

    private final MenuFragment fragment;

    PoetryLoadCallback(MenuFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        fragment.refreshViews();
    }
}
