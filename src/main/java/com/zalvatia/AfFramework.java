package com.zalvatia;

import android.content.Context;
import android.view.View;

import com.zalvatia.api.view.Viewer;
import com.zalvatia.application.AfApp;
import com.zalvatia.b.f.AfViewQuery;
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
public class AfFramework {

    private static final Map<String, Preferences> stores = new HashMap<>();
    private static AfApp storesOf;
    private static final com.zalvatia.impl.b.TaskExecutor executor = new com.zalvatia.impl.b.TaskExecutor();
    private static final Toaster toaster = new Toaster();

    /**
     * A view query on the view.
     */
    public static AfViewQuery<? extends AfViewQuery> query(View view) {
        return com.zalvatia.impl.c.AnnotationBinder.query(new ViewSource(view));
    }

    /**
     * A view query on the fragment's view.
     */
    public static AfViewQuery<? extends AfViewQuery> query(com.zalvatia.g.PagerFragment fragment) {
        return com.zalvatia.impl.c.AnnotationBinder.query(fragment);
    }

    /**
     * Dialogs on the activity.
     */
    public static com.zalvatia.b.AfDialogBuilder dialog(com.zalvatia.activity.PagerActivity activity) {
        return new com.zalvatia.b.AfDialogBuilder(activity);
    }

    /**
     * Dialogs on the page or module's context.
     */
    public static com.zalvatia.b.AfDialogBuilder dialog(Viewer viewer) {
        return new com.zalvatia.b.AfDialogBuilder(viewer.getContext());
    }

    public static com.zalvatia.b.AfDialogBuilder dialog(Context context) {
        return new com.zalvatia.b.AfDialogBuilder(context);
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
        com.zalvatia.j.MainThread.post(runnable);
    }

    public static void runOnMainThread(Runnable runnable, long delay) {
        com.zalvatia.j.MainThread.postDelayed(runnable, delay);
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
    public static com.zalvatia.b.d.AfUpdateService updateService() {
        return AfApp.get().getUpdateService();
    }

    /**
     * The pages: the current activity, opening pages, the main page.
     */
    public static com.zalvatia.b.c.PageEventHandler pageManager() {
        return AfApp.get().getEventHandler();
    }
}
