package com.zalvatia.impl.b;

import com.zalvatia.b.e.a_2;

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
    public TaskBuilder a() {
        return new TaskBuilder(this, null, null);
    }

    public <T extends a_2> T a(final T task) {
        if (task.prepareTask()) {
            pool.execute(() -> {
                task.workTask();
                com.zalvatia.j.d_2.post(task::endTask);
            });
        }
        return task;
    }

    /**
     * Works the handler off the main thread; an error is handed to the exception handler.
     */
    public void execute(com.zalvatia.b.e.b.f_2 work) {
        a().work(work).failure(false, (com.zalvatia.b.e.b.b_2) null).a();
    }

    public TaskBuilder builder() {
        return a();
    }

    public <T extends a_2> T execute(T task) {
        return a(task);
    }

    public <T extends a_2> T postTask(T task) {
        return a(task);
    }
}
