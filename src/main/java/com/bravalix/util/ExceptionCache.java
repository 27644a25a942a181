package com.bravalix.util;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.zalvatia.cache.FrameCache;
import com.zalvatia.model.Exceptional;

import java.util.LinkedHashSet;
import java.util.Set;

/**
 * The crash reports kept on the device until they can be sent (see CrashHandler), as JSON in the
 * store "ExceptionCache".
 */
public class ExceptionCache {

    private static final String NAME = "ExceptionCache";
    private static final String KEY = "exceptions";

    public void addException(Exceptional exception) {
        synchronized (ExceptionCache.class) {
            Set<Exceptional> exceptions = loadExceptions(null);
            exceptions.add(exception);
            saveExceptions(exceptions);
        }
    }

    /**
     * The kept reports, read from the store on the context (the application's when null).
     */
    public Set<Exceptional> loadExceptions(Context context) {
        FrameCache store = context == null ? com.zalvatia.AfFramework.store(NAME) : new FrameCache(context, NAME);
        String json = store.get(KEY, String.class);
        Set<Exceptional> exceptions = json == null ? null
                : new Gson().<Set<Exceptional>>fromJson(json, new TypeToken<LinkedHashSet<Exceptional>>() { }.getType());
        return exceptions != null ? exceptions : new LinkedHashSet<Exceptional>();
    }

    public void saveExceptions(Set<Exceptional> exceptions) {
        com.zalvatia.AfFramework.store(NAME).put(KEY, new Gson().toJson(exceptions));
    }
}
