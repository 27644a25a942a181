package com.zalvatia.e;

/**
 * The framework's internal error: unchecked, so that code without a throws clause can pass an
 * I/O or setup failure on to its caller.
 */
public class AfException extends RuntimeException {

    public AfException(String message) {
        super(message);
    }

    public AfException(Throwable cause) {
        super(cause);
    }
}
