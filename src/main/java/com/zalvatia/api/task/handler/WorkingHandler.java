package com.zalvatia.api.task.handler;

/**
 * A task's work, done off the main thread.
 */
public interface WorkingHandler {
    void onWorking() throws Exception;
}
