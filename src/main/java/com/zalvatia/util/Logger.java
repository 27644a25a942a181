package com.zalvatia.util;

/**
 * Logs a caught exception through the application's handler (see AfExceptionHandler).
 */
public class Logger {

    public static void error(Throwable e, String remark) {
        com.zalvatia.e.AfExceptionHandler.handle(e, remark);
    }
}
