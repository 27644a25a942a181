/*
 * Background work for CloudBase.saveInBackground: runs saveOperations as the task's work, and any
 * exception it throws goes to the paired SaveErrorHandler.
 */
package com.bravalix.domain;

import com.dorsania.model.CloudObject;
import com.zalvatia.api.task.handler.WorkingHandler;

final class SaveTask implements WorkingHandler {
    private final CloudObject object;

    private SaveTask(CloudObject object) {
        this.object = object;
    }

    public static WorkingHandler create(CloudObject object) {
        return new SaveTask(object);
    }

    @Override
    public void onWorking() throws Exception {
        CloudBase.saveOperations(object);
    }
}
