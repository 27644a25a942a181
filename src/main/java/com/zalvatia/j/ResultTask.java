package com.zalvatia.j;

/**
 * A task with a result: computeResult() makes it off the main thread, onResult(result) gets it on
 * the main thread.
 */
public abstract class ResultTask extends AfTask {

    private Object result;

    protected abstract Object computeResult() throws Exception;

    protected abstract void onResult(Object result);

    @Override
    protected void onWorking() throws Exception {
        result = computeResult();
    }

    @Override
    protected void onEnd() {
        if (isFinish()) {
            onResult(result);
        }
    }
}
