package com.zalvatia.b.e.b;

/**
 * A task's work, done off the main thread.
 */
public interface Work {
    void run() throws Exception;
}
