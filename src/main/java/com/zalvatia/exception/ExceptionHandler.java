package com.zalvatia.exception;

/**
 * Handles a caught exception (see AfExceptionHandler).
 */
public class ExceptionHandler {

    public static void handle(Throwable e, String remark) {
        com.zalvatia.e.AfExceptionHandler.handle(e, remark);
    }
}
