package com.zalvatia.task;

/**
 * A task whose main-thread end is onWorked (see AfTask).
 */
public abstract class WorkTask extends com.zalvatia.j.AfTask {

    protected void onWorked() {
    }

    @Override
    protected void onEnd() {
        onWorked();
    }
}
