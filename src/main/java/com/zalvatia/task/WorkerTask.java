package com.zalvatia.task;

/**
 * A task that only works off the main thread (see AfTask).
 */
public abstract class WorkerTask extends com.zalvatia.j.AfTask {
}
