package com.zalvatia.exception;

/**
 * An error meant for the user (readable name of com.zalvatia.e.i).
 */
public class AppException extends com.zalvatia.e.UserMessageException {

    public AppException(String message) {
        super(message);
    }
}
