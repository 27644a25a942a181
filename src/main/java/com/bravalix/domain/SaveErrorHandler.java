/*
 * Logs the exception of a background save from CloudBase.saveInBackground together with the
 * object; nothing is rethrown, and the object's unsent changes stay queued.
 */
package com.bravalix.domain;

import com.dorsania.model.CloudObject;
import com.zalvatia.api.task.handler.ExceptionHandler;
import com.zalvatia.util.Logger;

final class SaveErrorHandler implements ExceptionHandler {
    private final CloudObject object;

    private SaveErrorHandler(CloudObject object) {
        this.object = object;
    }

    public static ExceptionHandler create(CloudObject object) {
        return new SaveErrorHandler(object);
    }

    @Override
    public void onException(Throwable error) {
        Logger.error(error, "AvDomain.saveInBackground:" + object);
    }
}
