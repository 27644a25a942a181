/*
 * Forwards vertical overscroll updates from the bounce effect on the MinePostFragment list to
 * ParallaxRunnable, which moves the parallax header on the main thread.
 */
package com.bravalix.mine;

final class AppBarOffsetListener implements me.everything.android.ui.overscroll.IOverScrollUpdateListener {

    private final MinePostFragment fragment;

    private AppBarOffsetListener(MinePostFragment fragment) {
        this.fragment = fragment;
    }

    public static me.everything.android.ui.overscroll.IOverScrollUpdateListener create(MinePostFragment fragment) {
        return new AppBarOffsetListener(fragment);
    }

    @Override
    public void onOverScrollUpdate(me.everything.android.ui.overscroll.IOverScrollDecor decor, int state, float offset) {
        // Only offsets of zero or more move the header; negative offsets are dropped.
        if (offset >= 0) {
            com.zalvatia.AfFramework.runOnMainThread(ParallaxRunnable.create(fragment, offset));
        }
    }
}
