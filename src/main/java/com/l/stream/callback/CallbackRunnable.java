/*
 * Shared singleton Runnable whose run delegates to a static method on CallbackTask, so one
 * instance can be posted wherever a Runnable is needed.
 */
package com.l.stream.callback;

final class CallbackRunnable implements Runnable {

    private static final CallbackRunnable INSTANCE = new CallbackRunnable();

    private CallbackRunnable() {}

    public static Runnable getInstance() {
        return INSTANCE;
    }

    @Override
    public void run() {
        CallbackTask.access$2900();
    }
}
