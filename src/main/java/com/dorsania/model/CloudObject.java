package com.dorsania.model;

import com.avos.avoscloud.ops.AVOp;

import java.util.Map;

/**
 * A cloud object with its pending changes, as domain/CloudBase sends them: the model classes
 * (CloudTables) and the user (CloudUser).
 */
public interface CloudObject {

    String getClassName();

    String getObjectId();

    Object get(String key);

    Map<String, AVOp> getOperationQueue();
}
