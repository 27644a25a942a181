package com.zalvatia.b.e;

/**
 * A task for the executor: prepared on the calling thread, worked off the main thread, ended on
 * the main thread.
 */
public interface Task {

    /**
     * False stops the task before it works.
     */
    boolean prepareTask();

    void workTask();

    void endTask();
}
