package com.zalvatia.impl.b;

import com.zalvatia.api.task.handler.ExceptionHandler;
import com.zalvatia.api.task.handler.WorkingHandler;
import com.zalvatia.b.c.AfPager;
import com.zalvatia.b.e.b.FailureHandler;
import com.zalvatia.b.e.b.ResultConsumer;
import com.zalvatia.b.e.b.ResultSupplier;

/**
 * Builds and starts a task from handlers: the work off the main thread, then the success
 * runnable or the error handler on the main thread. With a host, a progress dialog shows the
 * task's name while it works and, where the flag asks for it, a toast tells how it ended (the
 * error toast is on unless the error handler is set with false).
 */
public class TaskBuilder {

    private final TaskExecutor executor;
    private AfPager host;
    private String name;
    private com.zalvatia.b.e.b.Work working;
    private Runnable success;
    private boolean successToast = true;
    private FailureHandler failure;
    private boolean failureToast = true;

    public TaskBuilder(TaskExecutor executor, AfPager host, String name) {
        this.executor = executor;
        this.host = host;
        this.name = name;
    }

    public TaskBuilder host(AfPager host, String name) {
        this.host = host;
        this.name = name;
        return this;
    }

    public TaskBuilder work(com.zalvatia.b.e.b.Work working) {
        this.working = working;
        return this;
    }

    public TaskBuilder success(Runnable success) {
        return success(true, success);
    }

    public TaskBuilder success(boolean toast, Runnable success) {
        this.successToast = toast;
        this.success = success;
        return this;
    }

    public TaskBuilder failure(boolean toast, FailureHandler failure) {
        this.failureToast = toast;
        this.failure = failure;
        return this;
    }

    public TaskBuilder failure(FailureHandler failure) {
        return failure(true, failure);
    }

    public TaskBuilder working(final WorkingHandler handler) {
        return work(handler::onWorking);
    }

    public TaskBuilder exception(final ExceptionHandler handler) {
        return failure(handler::onException);
    }

    /**
     * Starts the task.
     */
    public void start() {
        executor.execute(new com.zalvatia.j.AfTask() {
            @Override
            protected boolean onPrepare() {
                if (host != null && name != null) {
                    host.showProgress(name);
                }
                return true;
            }

            @Override
            protected void onWorking() throws Exception {
                if (working != null) {
                    working.run();
                }
            }

            @Override
            protected void onEnd() {
                if (host != null && name != null) {
                    host.hideProgress();
                }
                if (isFinish()) {
                    if (host != null && name != null && successToast) {
                        host.toast(name + "成功");
                    }
                    if (success != null) {
                        success.run();
                    }
                } else {
                    if (host != null && failureToast) {
                        host.toast(makeErrorToast(name == null ? mErrors : name + "失败"));
                    }
                    if (failure != null) {
                        failure.onFailure(mException);
                    } else {
                        com.zalvatia.e.AfExceptionHandler.handle(mException, name == null ? "task" : name);
                    }
                }
            }
        });
    }

    public void execute() {
        start();
    }

    /**
     * Continues with a result of the given types: a supplier makes it, a consumer gets it.
     */
    public ResultBuilder result(Class<?>... types) {
        return new ResultBuilder();
    }

    /**
     * The builder's stage for a task with a result.
     */
    public class ResultBuilder {

        private ResultSupplier supplier;
        private ResultConsumer consumer;

        public ResultBuilder supply(ResultSupplier supplier) {
            this.supplier = supplier;
            return this;
        }

        public ResultBuilder consume(ResultConsumer consumer) {
            this.consumer = consumer;
            return this;
        }

        public void start() {
            final Object[] result = new Object[1];
            work(() -> result[0] = supplier.get());
            success(successToast, () -> {
                if (consumer != null) {
                    consumer.accept(result[0]);
                }
            });
            TaskBuilder.this.start();
        }
    }
}
