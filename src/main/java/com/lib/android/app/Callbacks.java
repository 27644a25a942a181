package com.lib.android.app;

/**
 * Callbacks of the application's parts.
 */
public class Callbacks {

    /**
     * Marks a class as a callback; it has nothing to implement.
     */
    public interface Callback {
    }
}
