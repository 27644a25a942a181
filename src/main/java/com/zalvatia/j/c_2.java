package com.zalvatia.j;

import com.zalvatia.b.e.a_2;

/**
 * Runs a handler over a task: a_2.a(task) prepares, a_2.b(task) works off the main thread,
 * a_2.a(task, this) ends on the main thread; the task itself is left to the handler.
 */
public class c_2<V extends a_2> implements a_2 {

    public Throwable mException;
    private final V task;
    private final c_2.a_2<V> handler;

    public c_2(V task, c_2.a_2<V> handler) {
        this.task = task;
        this.handler = handler;
        handler.result = this;
    }

    @Override
    public boolean prepareTask() {
        return handler.onPrepare(task);
    }

    @Override
    public void workTask() {
        try {
            handler.onWorking(task);
        } catch (Throwable e) {
            mException = e;
        }
    }

    @Override
    public void endTask() {
        handler.onEnd(task, this);
    }

    public abstract static class a_2<V extends com.zalvatia.b.e.a_2> {

        c_2<V> result;

        /**
         * Before the work; false stops it.
         */
        public boolean onPrepare(V task) {
            return true;
        }

        public abstract void onWorking(V task) throws Exception;

        public abstract void onEnd(V task, c_2 result);

        /**
         * Whether the work ended without an error.
         */
        public boolean isSucceeded() {
            return result != null && result.mException == null;
        }
    }
}
