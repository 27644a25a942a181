package com.zalvatia.exception;

/**
 * An error meant for the user (readable name of com.zalvatia.e.i).
 */
public class AppException extends com.zalvatia.e.i {

    public AppException(String message) {
        super(message);
    }
}
