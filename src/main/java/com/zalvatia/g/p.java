package com.zalvatia.g;

import com.zalvatia.scroll.ScrollerListener;

/**
 * The scroller listener under the short names.
 */
public interface p extends ScrollerListener {
    void a(int x, int y);

    boolean a(int x, float fraction, int from, int to);

    void b(int x, int y);

    @Override
    default void onScrollStart(int x, int y) {
        a(x, y);
    }

    @Override
    default boolean onScrolling(int x, float fraction, int from, int to) {
        return a(x, fraction, from, to);
    }

    @Override
    default void onScrollFinish(int x, int y) {
        b(x, y);
    }
}
