package com.bravalix;

/**
 * The font is loaded again: the side menu's items are shown in it.
 */
class SettingsLoadCallback implements Runnable {

    private final MenuFragment fragment;

    SettingsLoadCallback(MenuFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        fragment.rebuildAdapter();
    }
}
