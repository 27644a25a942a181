/*
 * Turns throwables into Exceptional records and mails them as reports. Saved errors go straight to
 * ExceptionCache. Reported errors and uncaught crashes post a CrashReportUploadTask, which needs a
 * network, mails the new record and then mails and clears the cached ones. ExceptionReportTask
 * skips any report whose hash of name, message and stack is already stored in FrameCache, and both
 * a completed send and onError store that hash, so a distinct error is not mailed again.
 */
package com.bravalix.application;

import android.annotation.SuppressLint;
import android.content.Context;

import com.zalvatia.FrameKit;
import com.zalvatia.application.FrameApplication;
import com.zalvatia.cache.FrameCache;
import com.zalvatia.exception.FrameException;
import com.zalvatia.model.Exceptional;
import com.zalvatia.task.HandlerTask;
import com.zalvatia.util.common.DateFormats;
import com.zalvatia.util.common.HashUtil;
import com.lib.android.app.BaseExceptionHandler;
import com.notify.mail.error.MailException;
import com.notify.mail.task.AbstractMailTask;
import com.bravalix.util.ExceptionCache;
import com.sdk.util.NetworkUtil;

import java.util.Set;

public class CrashHandler extends BaseExceptionHandler {

    public CrashHandler() {
        // The configuration comes from FrameApplication, so the application instance must exist
        // before this handler is built.
        handlerConfig = FrameApplication.getInstance().getHandlerConfig();
    }

    @Override
    protected void onSaveException(Throwable e, String thread, String message) {
        super.onSaveException(e, thread, message);
        Exceptional exception = createExceptional(e, thread);
        ExceptionCache cache = new ExceptionCache();
        cache.addException(exception);
    }

    @Override
    protected void onReportException(Throwable e, String thread, String message) {
        super.onReportException(e, thread, message);
        Exceptional exception = createExceptional(e, thread);
        // Uploading runs on the worker rather than on the thread that reported the error.
        FrameKit.getWorker().postTask(new CrashReportUploadTask(exception));
    }

    @Override
    @SuppressLint("HandlerLeak")
    public void uncaughtException(Thread thread, Throwable e) {
        Exceptional exception = createThreadExceptional(thread, e, "程序崩溃");
        // The report task is posted before the parent handler receives the crash.
        FrameKit.getWorker().postTask(new CrashReportUploadTask(exception));

        super.uncaughtException(thread, e);
    }

    public static class ExceptionReportTask extends AbstractMailTask {

        private Exceptional exception;

        private String cacheKey = HashUtil.hash("");

        /**
         * The message becomes the mail title only when it has 1 to 32 characters; a null, empty or
         * 40-character message gives the exception name instead.
         */
        private static String pickTitle(Exceptional exception) {
            if (exception.Message == null || exception.Message.length() == 0) {
                return exception.Name;
            } else if (exception.Message.length() > 32) {
                return exception.Name;
            } else {
                return exception.Message;
            }
        }

        public ExceptionReportTask(Context context, Exceptional exception) {
            super(context, pickTitle(exception), "");
            suffix = "异常捕捉";
            this.exception = exception;
            // Time and thread are left out of the hash, so the same crash at another time or on
            // another thread maps to the same key.
            cacheKey = HashUtil.hash(
                    exception.Name
                            + exception.Message
                            + exception.Stack);
        }

        @Override
        protected void decorate() {
            // Time, name, message and remark come before the parent's decoration; thread and stack
            // are appended after it.
            body = "发送时间:" + DateFormats.FULL.format(exception.Time);
            body += "\r\n\r\n异常名称:\r\n" + exception.Name;
            body += "\r\n\r\n异常信息:\r\n" + exception.Message;
            body += "\r\n\r\n备注信息:\r\n" + exception.Remark;
            super.decorate();
            body += "\r\n\r\n异常线程:\r\n" + exception.Thread;
            body += "\r\n\r\n" + exception.Stack;
        }

        @Override
        public void send() throws javax.mail.internet.AddressException, javax.mail.MessagingException, MailException {
            FrameCache store = FrameKit.getCache();
            // The key is stored only after super.send returns normally, so a send that throws
            // leaves it unset.
            if (store.get(cacheKey, String.class) == null) {
                super.send();
                store.put(cacheKey, cacheKey);
            }
        }

        @Override
        public void onError(Exception error) {
            super.onError(error);
            FrameKit.getCache().put(cacheKey, cacheKey);
        }
    }

    private static class CrashReportUploadTask extends HandlerTask {

        public Exceptional exceptional = null;

        public ExceptionCache cache = new ExceptionCache();

        public CrashReportUploadTask(Exceptional exceptional) {
            this.exceptional = exceptional;
        }

        @Override
        protected void onWorking() throws javax.mail.internet.AddressException, javax.mail.MessagingException, MailException {
            int netstate = NetworkUtil.getNetworkType(App.getInstance());
            // without a network the task fails and onException keeps the report
            if (netstate == -1) {
                throw new FrameException("");
            }
            new ExceptionReportTask(App.getInstance(), exceptional).send();
            // Cached reports are sent only after the new one succeeds; a failure while sending
            // them is ignored and leaves the cache as it was.
            try {
                Set<Exceptional> cached = cache.loadExceptions(null);
                for (Exceptional exceptional : cached) {
                    new ExceptionReportTask(App.getInstance(), exceptional).send();
                }
                cached.clear();
                // Saving the emptied set clears the stored reports.
                cache.saveExceptions(cached);
            } catch (Throwable e) {
                // ignore
            }
        }

        @Override
        protected void onHandle() {
        }

        @Override
        protected void onException(Throwable e) {
            // Any failure, including the missing network, keeps the current record in
            // ExceptionCache for the next successful upload.
            cache.addException(exceptional);
        }
    }
}
