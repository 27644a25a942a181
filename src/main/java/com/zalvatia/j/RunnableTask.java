package com.zalvatia.j;

/**
 * A task that is also a Runnable: run() does all its steps on the thread that runs it.
 */
public abstract class RunnableTask extends AfTask implements Runnable {

    @Override
    public void run() {
        if (prepareTask()) {
            workTask();
            endTask();
        }
    }
}
