package com.bravalix.service;

/**
 * The start hook of the task layer. The framework's executor
 * (com.zalvatia.AfFramework.taskExecutor()) starts by itself, and no task of this version has to
 * run at start, so there is nothing to prepare.
 */
public class TaskService {

    public static void init() {
    }
}
