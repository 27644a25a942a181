/*
 * Keeps one process-wide Callback in a static field, and each setCallback call replaces the
 * previous one.
 */
package com.l.stream.callback;

public class CallbackHolder {

    private static Callback callback;

    public static void setCallback(Callback callback) {
        CallbackHolder.callback = callback;
    }

    public interface Callback { }
}
