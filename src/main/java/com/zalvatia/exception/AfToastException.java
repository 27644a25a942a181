package com.zalvatia.exception;

/**
 * An error whose message is shown to the user (another name of UserMessageException).
 */
public class AfToastException extends com.zalvatia.e.UserMessageException {

    public AfToastException(String message) {
        super(message);
    }
}
