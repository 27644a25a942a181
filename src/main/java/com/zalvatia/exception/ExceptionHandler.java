package com.zalvatia.exception;

/**
 * Handles a caught exception (see com.zalvatia.e.b_2).
 */
public class ExceptionHandler {

    public static void handle(Throwable e, String remark) {
        com.zalvatia.e.AfExceptionHandler.handle(e, remark);
    }
}
