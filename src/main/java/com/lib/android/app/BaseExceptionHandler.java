package com.lib.android.app;

import android.util.Log;

import com.zalvatia.application.AfApp;
import com.zalvatia.model.Exceptional;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.Date;

/**
 * The crash handler base: the exceptions handed in through handle() / error() are saved
 * (onSaveException), those through report() are reported at once (onReportException), those
 * through debug() are only logged (and saved in a debug build). The uncaught ones go on to
 * the handler that was there before.
 */
public class BaseExceptionHandler extends com.zalvatia.e.AfExceptionHandler {

    /**
     * The application whose facts (name, version, debug) go with each exception.
     */
    protected AfApp handlerConfig;

    private static BaseExceptionHandler current() {
        AfApp app = AfApp.get();
        return app != null && app.getExceptionHandler() instanceof BaseExceptionHandler
                ? (BaseExceptionHandler) app.getExceptionHandler() : null;
    }

    public static void error(Throwable e, String remark) {
        handle(e, remark);
    }

    public static void report(Throwable e, String remark) {
        Log.e("AfApp", remark, e);
        BaseExceptionHandler handler = current();
        if (handler != null) {
            handler.onReportException(e, Thread.currentThread().getName(), remark);
        }
    }

    public static void debug(Throwable e, String remark) {
        Log.d("AfApp", remark, e);
        BaseExceptionHandler handler = current();
        if (handler != null && handler.handlerConfig != null && handler.handlerConfig.isDebug()) {
            handler.onSaveException(e, Thread.currentThread().getName(), remark);
        }
    }

    @Override
    protected void onCaught(Throwable e, String remark) {
        onSaveException(e, Thread.currentThread().getName(), remark);
    }

    /**
     * Keeps the exception for a later report.
     */
    protected void onSaveException(Throwable e, String thread, String message) {
    }

    /**
     * Reports the exception now.
     */
    protected void onReportException(Throwable e, String thread, String message) {
    }

    /**
     * The record of an exception on the named thread.
     */
    public Exceptional createExceptional(Throwable e, String thread) {
        Exceptional exceptional = new Exceptional();
        StringWriter stack = new StringWriter();
        e.printStackTrace(new PrintWriter(stack));
        exceptional.Name = e.getClass().getName();
        exceptional.Message = e.getMessage();
        exceptional.Stack = stack.toString();
        exceptional.Time = new Date();
        exceptional.Thread = thread;
        exceptional.Remark = handlerConfig == null ? null : handlerConfig.getAppName() + " " + handlerConfig.getVersion();
        return exceptional;
    }

    /**
     * The record of an exception on the thread, with a remark.
     */
    public Exceptional createThreadExceptional(Thread thread, Throwable e, String remark) {
        Exceptional exceptional = createExceptional(e, thread.getName());
        exceptional.Remark = exceptional.Remark == null ? remark : remark + "（" + exceptional.Remark + "）";
        return exceptional;
    }
}
