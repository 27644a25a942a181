package com.zalvatia.b.e.b;

/**
 * Receives a task's result on the main thread.
 */
public interface ResultConsumer {
    void accept(Object result);
}
