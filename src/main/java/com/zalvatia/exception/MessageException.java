package com.zalvatia.exception;

/**
 * An error meant for the user (another name of UserMessageException).
 */
public class MessageException extends com.zalvatia.e.UserMessageException {

    public MessageException(String message) {
        super(message);
    }
}
