package com.zalvatia.e;

/**
 * The framework's internal error: unchecked, so that code without a throws clause can pass an
 * I/O or setup failure on to its caller.
 */
public class a_2 extends RuntimeException {

    public a_2(String message) {
        super(message);
    }

    public a_2(Throwable cause) {
        super(cause);
    }
}
