package com.zalvatia.impl.b;

import com.zalvatia.b.e.Task;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The task executor: prepares a task on the calling thread, works it on a pool thread and ends
 * it on the main thread.
 */
public class TaskExecutor {

    private static final ExecutorService pool = Executors.newCachedThreadPool(runnable -> {
        Thread thread = new Thread(runnable, "zalvatia-task");
        thread.setDaemon(true);
        return thread;
    });

    /**
     * A new task builder.
     */
    public TaskBuilder builder() {
        return new TaskBuilder(this, null, null);
    }

    public <T extends Task> T execute(final T task) {
        if (task.prepareTask()) {
            pool.execute(() -> {
                task.workTask();
                com.zalvatia.j.MainThread.post(task::endTask);
            });
        }
        return task;
    }

    /**
     * Works the handler off the main thread; an error is handed to the exception handler.
     */
    public void execute(com.zalvatia.b.e.b.Work work) {
        builder().work(work).failure(false, null).start();
    }

    public <T extends Task> T postTask(T task) {
        return execute(task);
    }
}
