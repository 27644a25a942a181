/*
 * Static shortcuts: the default EventBus, a named store cached by AfFramework.store and made on
 * first request, and AfFramework's one shared task executor.
 */
package com.zalvatia;

import com.zalvatia.util.Preferences;

import org.greenrobot.eventbus.EventBus;

/**
 * The facade AfFramework's calls under other names.
 */
public class AndFrame {

    public static EventBus eventBus() {
        return EventBus.getDefault();
    }

    public static Preferences preferences(String name) {
        return AfFramework.store(name);
    }

    public static com.zalvatia.impl.b.TaskExecutor taskExecutor() {
        return AfFramework.taskExecutor();
    }
}
