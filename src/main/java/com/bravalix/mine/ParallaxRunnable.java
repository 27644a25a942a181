/*
 * Applies one overscroll offset to the parallax view of a MinePostFragment; AppBarOffsetListener
 * creates one for each update and posts it to the main thread.
 */
package com.bravalix.mine;

import com.bravalix.kernel.R;

final class ParallaxRunnable implements Runnable {

    private final MinePostFragment fragment;
    /**
     * Captured at creation, so each runnable applies the offset from its own update.
     */
    private final float offset;

    private ParallaxRunnable(MinePostFragment fragment, float offset) {
        this.fragment = fragment;
        this.offset = offset;
    }

    public static Runnable create(MinePostFragment fragment, float offset) {
        return new ParallaxRunnable(fragment, offset);
    }

    @Override
    public void run() {
        // Shifted by 200dp, as the scroll's start. For example, at density 1 offset 50 gives -150.
        fragment.query(Integer.valueOf(R.id.fmpp_parallax), new int[0]).translationY(offset + com.zalvatia.k.a.DisplayUtil.dp2px(-200f));
    }
}
