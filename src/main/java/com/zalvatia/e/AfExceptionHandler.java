package com.zalvatia.e;

import android.util.Log;

import com.zalvatia.application.AfApp;

/**
 * The application's exception handler (made by AfApp.createExceptionHandler()). It also receives
 * the uncaught exceptions of every thread and passes them on to the handler that was there before.
 */
public class AfExceptionHandler implements Thread.UncaughtExceptionHandler {

    private final Thread.UncaughtExceptionHandler previous = Thread.getDefaultUncaughtExceptionHandler();

    /**
     * Handles a caught exception: logs it with the remark and hands it to the application's
     * handler.
     */
    public static void handle(Throwable e, String remark) {
        Log.e("AfApp", remark, e);
        AfApp app = AfApp.get();
        if (app != null && app.getExceptionHandler() != null) {
            app.getExceptionHandler().onCaught(e, remark);
        }
    }

    /**
     * The message to show the user: the exception's own for errors meant for the user, else the
     * given one.
     */
    public static String userMessage(Throwable e, String defaultMessage) {
        if (e instanceof UserMessageException && e.getMessage() != null) {
            return e.getMessage();
        }
        return defaultMessage;
    }

    /**
     * Called for each caught exception handed in through handle(); does nothing here.
     */
    protected void onCaught(Throwable e, String remark) {
    }

    @Override
    public void uncaughtException(Thread thread, Throwable e) {
        if (previous != null) {
            previous.uncaughtException(thread, e);
        }
    }
}
