package com.zalvatia.scroll;

/**
 * Hears a SmoothScroller: its start, each step (the position, the fraction done, from, to) and its end.
 */
public interface ScrollerListener {
    void onScrollStart(int x, int y);

    boolean onScrolling(int x, float fraction, int from, int to);

    void onScrollFinish(int x, int y);
}
