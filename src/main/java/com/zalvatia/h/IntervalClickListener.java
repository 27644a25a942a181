package com.zalvatia.h;

import android.os.SystemClock;
import android.view.View;

/**
 * A click listener that passes on a click only if the last one is at least the interval ago.
 */
public class IntervalClickListener implements View.OnClickListener {

    private final View.OnClickListener listener;
    private final long interval;
    private long last = -1;

    public IntervalClickListener(View.OnClickListener listener) {
        this(listener, 1000);
    }

    public IntervalClickListener(View.OnClickListener listener, long interval) {
        this.listener = listener;
        this.interval = interval;
    }

    @Override
    public void onClick(View view) {
        long now = SystemClock.uptimeMillis();
        if (last < 0 || now - last >= interval) {
            last = now;
            listener.onClick(view);
        }
    }
}
