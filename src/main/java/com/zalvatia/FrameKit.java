/*
 * Static shortcuts to the default EventBus, AfFramework's default store, its shared task executor
 * and its page event handler, plus a dialog builder.
 */
package com.zalvatia;

import com.zalvatia.activity.FrameActivity;
import com.zalvatia.cache.FrameCache;
import com.zalvatia.dialog.DialogBuilder;

import org.greenrobot.eventbus.EventBus;

/**
 * The facade AfFramework's calls under other names.
 */
public class FrameKit {

    public static EventBus getEventBus() {
        return EventBus.getDefault();
    }

    /**
     * The default store.
     */
    public static FrameCache getCache() {
        // Goes through store("default"), so calls return the same cached store until the
        // application instance changes.
        return AfFramework.defaultStore();
    }

    public static com.zalvatia.impl.b.TaskExecutor getWorker() {
        return AfFramework.taskExecutor();
    }

    public static com.zalvatia.b.c.PageEventHandler getPager() {
        return AfFramework.pageManager();
    }

    /**
     * Each call makes a new builder on the activity's context.
     */
    public static DialogBuilder dialog(FrameActivity activity) {
        return new DialogBuilder(activity.getContext());
    }
}
