package com.dorsania.model;

import com.avos.avoscloud.AVClassName;
import com.avos.avoscloud.AVException;
import com.avos.avoscloud.AVObject;
import com.avos.avoscloud.AvQuery;
import com.avos.avoscloud.ops.AVOp;

import java.util.List;
import java.util.Map;

/**
 * Base of the app's cloud classes; each names its cloud class with @AVClassName.
 */
public class CloudTables extends AVObject implements CloudObject {

    public static String getTableName(Class<?> clazz) {
        AVClassName name = clazz.getAnnotation(AVClassName.class);
        return name != null ? name.value() : clazz.getSimpleName();
    }

    /**
     * Deletes the objects in one batch request. A failure is thrown unchecked, so that it stops
     * the caller's page load.
     */
    public static void deleteAll(List<? extends AVObject> objects) {
        try {
            AVObject.deleteAll(objects);
        } catch (AVException e) {
            throw new IllegalStateException(e);
        }
    }

    @Override
    public Map<String, AVOp> getOperationQueue() {
        return AvQuery.operationQueueOf(this);
    }
}
