package com.zalvatia.log;

/**
 * Logs a caught exception through the application's handler (see AfExceptionHandler).
 */
public class ErrorLogger {

    public static void error(Throwable e, String remark) {
        com.zalvatia.e.AfExceptionHandler.handle(e, remark);
    }
}
