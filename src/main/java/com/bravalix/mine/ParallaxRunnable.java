package com.bravalix.mine;

import com.bravalix.kernel.R;

final class ParallaxRunnable implements Runnable {

    private final MinePostFragment fragment;
    private final float offset;

    private ParallaxRunnable(MinePostFragment fragment, float offset) {
        this.fragment = fragment;
        // The offset is fixed at creation and does not change later.
        this.offset = offset;
    }

    public static Runnable create(MinePostFragment fragment, float offset) {
        return new ParallaxRunnable(fragment, offset);
    }

    @Override
    public void run() {
        // This uses a fixed 200 shift. For example, offset 50 gives -150 and offset 0 gives -200.
        fragment.a(Integer.valueOf(R.id.fmpp_parallax), new int[0]).d(offset - 200);
    }
}
