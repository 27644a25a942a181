package com.zalvatia.event;

import org.greenrobot.eventbus.EventBus;

/**
 * The application's one event bus, EventBus.getDefault(), under the facade's names.
 */
public class AfEventBus {

    private static final AfEventBus instance = new AfEventBus();

    public static AfEventBus get() {
        return instance;
    }

    /**
     * Posts the event.
     */
    public void post(Object event) {
        EventBus.getDefault().post(event);
    }

    /**
     * Registers the subscriber.
     */
    public void register(Object subscriber) {
        EventBus.getDefault().register(subscriber);
    }

    /**
     * Whether the object has @Subscribe methods (EventBus refuses to register one without).
     */
    public static boolean hasSubscribers(Object object) {
        for (Class<?> c = object.getClass(); c != null && !c.getName().startsWith("android.")
                && !c.getName().startsWith("java."); c = c.getSuperclass()) {
            for (java.lang.reflect.Method method : c.getDeclaredMethods()) {
                if (method.isAnnotationPresent(org.greenrobot.eventbus.Subscribe.class)) {
                    return true;
                }
            }
        }
        return false;
    }
}
