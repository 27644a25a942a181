package com.zalvatia.api.task.handler;

/**
 * Receives a task's error on the main thread.
 */
public interface ExceptionHandler {
    void onException(Throwable error);
}
