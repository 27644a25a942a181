package com.zalvatia.exception;

/**
 * An error meant for the user (another name of UserMessageException).
 */
public class AppException extends com.zalvatia.e.UserMessageException {

    public AppException(String message) {
        super(message);
    }
}
