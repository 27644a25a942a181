package com.avos.avoscloud;

import com.avos.avoscloud.ops.AVOp;

import java.util.Map;

/**
 * The app's own query, put in the SDK's package to reach what the SDK keeps package-private: the
 * query constructor that takes the model class, and an object's pending changes.
 */
public class AvQuery<T extends AVObject> extends AVQuery<T> {

    public AvQuery(String className, Class<T> clazz) {
        super(className, clazz);
    }

    /**
     * The SDK keys its query cache by request path and can't list it by class, so the whole cache
     * goes: every later query of the class reads fresh data.
     */
    public static boolean clearCachedResultFor(Class<? extends AVObject> clazz) {
        clearAllCachedResults();
        return true;
    }

    /** The changes put on the object since it was last saved (key -> operation). */
    public static Map<String, AVOp> operationQueueOf(AVObject object) {
        return object.operationQueue;
    }
}
