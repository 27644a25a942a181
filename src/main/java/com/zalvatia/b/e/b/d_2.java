package com.zalvatia.b.e.b;

/**
 * Produces a task's result off the main thread.
 */
public interface d_2 {
    Object get() throws Exception;
}
