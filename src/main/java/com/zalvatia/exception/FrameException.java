package com.zalvatia.exception;

/**
 * The framework's unchecked error (another name of AfException).
 */
public class FrameException extends com.zalvatia.e.AfException {

    public FrameException(String message) {
        super(message);
    }
}
