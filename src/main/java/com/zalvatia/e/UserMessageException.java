package com.zalvatia.e;

/**
 * An error whose message is meant for the user: it is shown as it is and not reported.
 */
public class UserMessageException extends RuntimeException {

    public UserMessageException(String message) {
        super(message);
    }
}
