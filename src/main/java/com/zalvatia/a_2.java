package com.zalvatia;

import android.content.Context;
import android.view.View;

import com.zalvatia.api.view.Viewer;
import com.zalvatia.application.AfApp;
import com.zalvatia.b.f.c_2;
import com.zalvatia.event.AfEventBus;
import com.zalvatia.impl.Toaster;
import com.zalvatia.impl.binding.ViewSource;
import com.zalvatia.util.Preferences;

import java.util.HashMap;
import java.util.Map;

/**
 * The framework's facade: view queries, dialogs and toasts on the current page, the key/value
 * stores, the main thread, the task executor, the event bus, the update check and the pages.
 */
public class a_2 {

    private static final Map<String, Preferences> stores = new HashMap<>();
    private static AfApp storesOf;
    private static final com.zalvatia.impl.b.TaskExecutor executor = new com.zalvatia.impl.b.TaskExecutor();
    private static final Toaster toaster = new Toaster();

    /**
     * A view query on the view.
     */
    public static c_2<? extends c_2> query(View view) {
        return com.zalvatia.impl.c.AnnotationBinder.query(new ViewSource(view));
    }

    /**
     * A view query on the fragment's view.
     */
    public static c_2<? extends c_2> query(com.zalvatia.g.a_2 fragment) {
        return com.zalvatia.impl.c.AnnotationBinder.query(fragment);
    }

    /**
     * Dialogs on the activity.
     */
    public static com.zalvatia.b.b_2 dialog(com.zalvatia.activity.a_2 activity) {
        return new com.zalvatia.b.b_2(activity);
    }

    /**
     * Dialogs on the page or module's context.
     */
    public static com.zalvatia.b.b_2 dialog(Viewer viewer) {
        return new com.zalvatia.b.b_2(viewer.getContext());
    }

    public static com.zalvatia.b.b_2 dialog(Context context) {
        return new com.zalvatia.b.b_2(context);
    }

    /**
     * Toasts on the current page.
     */
    public static Toaster toaster() {
        return toaster;
    }

    /**
     * The store of that name.
     */
    public static synchronized Preferences store(String name) {
        if (storesOf != AfApp.get()) {
            stores.clear();
            storesOf = AfApp.get();
        }
        Preferences store = stores.get(name);
        if (store == null) {
            store = new Preferences(AfApp.get(), name);
            stores.put(name, store);
        }
        return store;
    }

    /**
     * The default store.
     */
    public static Preferences defaultStore() {
        return store("default");
    }

    /**
     * Runs on the main thread.
     */
    public static void runOnMainThread(Runnable runnable) {
        com.zalvatia.j.d_2.post(runnable);
    }

    public static void runOnMainThread(Runnable runnable, long delay) {
        com.zalvatia.j.d_2.postDelayed(runnable, delay);
    }

    /**
     * The task executor.
     */
    public static com.zalvatia.impl.b.TaskExecutor taskExecutor() {
        return executor;
    }

    /**
     * The application's event bus (EventBus.getDefault()).
     */
    public static AfEventBus eventBus() {
        return AfEventBus.get();
    }

    /**
     * The update check.
     */
    public static com.zalvatia.b.d.a_2 updateService() {
        return AfApp.get().getUpdateService();
    }

    /**
     * The pages: the current activity, opening pages, the main page.
     */
    public static com.zalvatia.b.c.b_2 pageManager() {
        return AfApp.get().getEventHandler();
    }
}
