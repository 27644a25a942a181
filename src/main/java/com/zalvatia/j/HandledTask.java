package com.zalvatia.j;

import com.zalvatia.b.e.Task;

/**
 * Runs a handler over a task: its onPrepare(task) prepares, onWorking(task) works off the main
 * thread, onEnd(task, this) ends on the main thread; the task itself is left to the handler.
 */
public class HandledTask<V extends Task> implements Task {

    public Throwable mException;
    private final V task;
    private final TaskHandler<V> handler;

    public HandledTask(V task, TaskHandler<V> handler) {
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

    public abstract static class TaskHandler<V extends Task> {

        HandledTask<V> result;

        /**
         * Before the work; false stops it.
         */
        public boolean onPrepare(V task) {
            return true;
        }

        public abstract void onWorking(V task) throws Exception;

        public abstract void onEnd(V task, HandledTask result);

        /**
         * Whether the work ended without an error.
         */
        public boolean isSucceeded() {
            return result != null && result.mException == null;
        }
    }
}
