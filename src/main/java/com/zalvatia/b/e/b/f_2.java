package com.zalvatia.b.e.b;

/**
 * A task's work, done off the main thread.
 */
public interface f_2 {
    void run() throws Exception;
}
