package com.zalvatia.exception;

/**
 * The framework's unchecked error (readable name of com.zalvatia.e.a_2).
 */
public class FrameException extends com.zalvatia.e.AfException {

    public FrameException(String message) {
        super(message);
    }
}
