package com.zalvatia.exception;

/**
 * An error meant for the user (readable name of com.zalvatia.e.i).
 */
public class MessageException extends com.zalvatia.e.UserMessageException {

    public MessageException(String message) {
        super(message);
    }
}
