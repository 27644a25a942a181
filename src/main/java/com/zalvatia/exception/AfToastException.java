package com.zalvatia.exception;

/**
 * An error whose message is shown to the user (readable name of com.zalvatia.e.i).
 */
public class AfToastException extends com.zalvatia.e.UserMessageException {

    public AfToastException(String message) {
        super(message);
    }
}
