package com.zalvatia.b.e.b;

/**
 * Receives a task's error on the main thread.
 */
public interface FailureHandler {
    void onFailure(Throwable error);
}
