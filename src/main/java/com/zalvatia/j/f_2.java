package com.zalvatia.j;

/**
 * A task with a result: c() makes it off the main thread, a(result) gets it on the main thread.
 */
public abstract class f_2 extends g {

    private Object result;

    protected abstract Object c() throws Exception;

    protected abstract void a(Object result);

    @Override
    protected void onWorking() throws Exception {
        result = c();
    }

    @Override
    protected void v_() {
        if (isFinish()) {
            a(result);
        }
    }
}
