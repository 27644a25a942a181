package com.zalvatia.task;

/**
 * A task whose main-thread end is onHandle (see AfTask).
 */
public abstract class HandlerTask extends com.zalvatia.j.AfTask {

    protected void onHandle() {
    }

    @Override
    protected void onEnd() {
        onHandle();
    }
}
