package com.bravalix.domain;

import com.avos.avoscloud.AVObject;

public abstract class QueryBase<T extends AVObject> extends CloudBase<T> {

    // Runs the task in the calling thread and hands back its result. The task's exception is
    // passed on as it is (an AVException keeps its code).
    public static  <T> T run(Task task) {
        try {
            return (T) task.call();
        } catch (Exception e) {
            return QueryBase.<T, RuntimeException>pass(e);
        }
    }

    private static <T, E extends Exception> T pass(Exception e) throws E {
        throw (E) e;
    }

    public interface Task<T> {
        T call() throws Exception;
    }
}
