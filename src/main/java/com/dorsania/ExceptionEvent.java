/*
 * Wraps a caught Throwable; message names the call site, e.g. "AndCloud.initialize".
 */
package com.dorsania;

public class ExceptionEvent extends CloudEvent {

    public Throwable throwable;

    public ExceptionEvent(Throwable throwable, String message) {
        super(CloudEvent.CLOUD_EXCEPTION, message);
        this.throwable = throwable;
    }
}
