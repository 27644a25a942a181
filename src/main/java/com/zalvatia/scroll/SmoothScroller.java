/*
 * Drives an integer ValueAnimator from from to to and forwards it to a ScrollerListener: a start
 * call, one onScrolling per animation frame with the current value and fraction, then a finish
 * call. Nothing moves until start() is called.
 */
package com.zalvatia.scroll;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.view.animation.Interpolator;

/**
 * Moves a position from one value to another over a duration, telling its listener each step.
 */
public class SmoothScroller {

    private final ValueAnimator animator;

    public SmoothScroller(final ScrollerListener listener, final int from, final int to, int duration) {
        animator = ValueAnimator.ofInt(from, to).setDuration(duration);
        animator.addUpdateListener(animation -> listener.onScrolling((Integer) animation.getAnimatedValue(),
                animation.getAnimatedFraction(), from, to));
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                // The y argument is always 0 at start and finish; only x carries the position.
                listener.onScrollStart(from, 0);
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                listener.onScrollFinish(to, 0);
            }
        });
    }

    public void setInterpolator(Interpolator interpolator) {
        animator.setInterpolator(interpolator);
    }

    public void start() {
        animator.start();
    }
}
