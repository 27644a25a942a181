package com.zalvatia.b.e.b;

/**
 * Receives a task's result on the main thread.
 */
public interface c_2 {
    void accept(Object result);
}
