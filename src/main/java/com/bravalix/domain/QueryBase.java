package com.bravalix.domain;

import com.avos.avoscloud.AVObject;

public abstract class QueryBase<T extends AVObject> extends CloudBase<T> {

    // Runs the task in the calling thread and hands back its result.
    public static  <T> T run(Task<T> task) {
        return task.call();
    }

    public interface Task<T> {
        T call();
    }
}
