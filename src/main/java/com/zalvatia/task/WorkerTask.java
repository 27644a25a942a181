package com.zalvatia.task;

/**
 * A task that only works off the main thread (see com.zalvatia.j.g).
 */
public abstract class WorkerTask extends com.zalvatia.j.AfTask {
}
