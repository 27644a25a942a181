/*
 * Static shortcuts: event() and getEventBus() both return the default EventBus, task() returns
 * AfFramework's shared executor, and getActivityManager() returns the application's page event
 * handler.
 */
package com.zalvatia;

import org.greenrobot.eventbus.EventBus;

/**
 * The facade AfFramework's calls under other names.
 */
public class Framework {

    public static EventBus event() {
        return EventBus.getDefault();
    }

    public static EventBus getEventBus() {
        return EventBus.getDefault();
    }

    public static com.zalvatia.impl.b.TaskExecutor task() {
        return AfFramework.taskExecutor();
    }

    public static com.zalvatia.b.c.PageEventHandler getActivityManager() {
        return AfFramework.pageManager();
    }
}
