package com.zalvatia.b.e.b;

/**
 * Receives a task's error on the main thread.
 */
public interface b_2 {
    void onFailure(Throwable error);
}
