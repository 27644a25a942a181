package com.zalvatia.b.e.b;

/**
 * Produces a task's result off the main thread.
 */
public interface ResultSupplier {
    Object get() throws Exception;
}
