/*
 * Posts runnables through one lazily made Handler on the main looper, so they run on the main
 * thread whichever thread calls.
 */
package com.zalvatia.j;

import android.os.Handler;
import android.os.Looper;

/**
 * Runs code on the main thread.
 */
public class MainThread {

    private static Handler handler;

    /**
     * Synchronized so that concurrent first calls still create only one Handler.
     */
    private static synchronized Handler handler() {
        if (handler == null) {
            handler = new Handler(Looper.getMainLooper());
        }
        return handler;
    }

    public static void post(Runnable runnable) {
        handler().post(runnable);
    }

    public static void postDelayed(Runnable runnable, long delay) {
        handler().postDelayed(runnable, delay);
    }
}
