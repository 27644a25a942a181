package com.zalvatia;

import org.greenrobot.eventbus.EventBus;

/**
 * Readable names of the facade com.zalvatia.a_2.
 */
public class Framework {

    public static EventBus event() {
        return EventBus.getDefault();
    }

    public static EventBus getEventBus() {
        return EventBus.getDefault();
    }

    public static com.zalvatia.impl.b.TaskExecutor task() {
        return a_2.taskExecutor();
    }

    public static com.zalvatia.b.c.b_2 getActivityManager() {
        return a_2.pageManager();
    }
}
