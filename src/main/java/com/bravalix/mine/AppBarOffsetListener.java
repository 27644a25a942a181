package com.bravalix.mine;

final class AppBarOffsetListener implements me.a.a.a.a.c_2 {

    private final MinePostFragment fragment;

    private AppBarOffsetListener(MinePostFragment fragment) {
        this.fragment = fragment;
    }

    public static me.a.a.a.a.c_2 create(MinePostFragment fragment) {
        return new AppBarOffsetListener(fragment);
    }

    @Override
    public void a(me.a.a.a.a.a_2 appBar, int verticalOffset, float offset) {
        // Negative offsets are ignored, so the parallax view keeps its last position.
        if (offset >= 0) {
            // A new runnable is built for each callback and holds that callback's offset.
            com.zalvatia.a_2.a(ParallaxRunnable.create(fragment, offset));
        }
    }
}
