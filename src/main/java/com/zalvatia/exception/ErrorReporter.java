package com.zalvatia.exception;

/**
 * Reports a caught exception to the application's handler (see AfExceptionHandler).
 */
public class ErrorReporter {

    public static void report(Throwable e, String remark) {
        com.zalvatia.e.AfExceptionHandler.handle(e, remark);
    }
}
