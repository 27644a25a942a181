/*
 * Passes downloads straight through to FileDownloader, with DownloadEntity supplying a request's
 * url, path, notification title and tag from public fields. DownloadCallback narrows
 * FileDownloader's Request-typed callbacks to DownloadEntity overloads, so subclasses handle the
 * typed form.
 */
package com.zalvatia.task;

import com.zalvatia.j.FileDownloader;

/**
 * The downloader FileDownloader under other names.
 */
public class Downloader {

    /**
     * The entity is itself the request, since DownloadEntity extends FileDownloader.Request.
     */
    public static void download(DownloadEntity entity, DownloadListener listener) {
        FileDownloader.download(entity, listener);
    }

    public static boolean isDownloading(Object data) {
        return FileDownloader.isDownloading(data);
    }

    public static FileDownloader.Listener setListener(String url, DownloadListener listener) {
        return FileDownloader.setListener(url, listener);
    }

    public static class DownloadEntity extends FileDownloader.Request {
        public Object data;
        public String downloadUrl;
        public String downloadPath;
        public NotifyInfo notifyInfo;

        @Override
        protected String url() {
            return downloadUrl;
        }

        @Override
        protected String path() {
            return downloadPath;
        }

        @Override
        protected String title() {
            // A missing notifyInfo gives a null title rather than failing.
            return notifyInfo == null ? null : notifyInfo.title;
        }

        @Override
        protected Object tag() {
            // The data field serves as the request's tag.
            return data;
        }
    }

    public static class NotifyInfo {
        public String title;
    }

    public interface DownloadListener extends FileDownloader.Listener {
    }

    /**
     * A listener that passes every call on to another and takes the clicks on the notification.
     */
    public abstract static class DownloadCallback extends FileDownloader.Callback implements DownloadListener {

        /**
         * Kept as well as passed to the superclass, so subclasses can reach the wrapped listener.
         */
        public DownloadListener listener;

        public DownloadCallback(DownloadListener listener) {
            super(listener);
            this.listener = listener;
        }

        public abstract void onNotifyClick(DownloadEntity entity);

        /**
         * Subclasses override this typed form; by default it returns what
         * FileDownloader.Callback's Request-typed version returns.
         */
        public boolean onDownloadFinish(DownloadEntity entity) {
            return super.onDownloadFinish(entity);
        }

        public boolean onDownloadFail(DownloadEntity entity, String error, Throwable e) {
            return super.onDownloadFail(entity, error, e);
        }

        @Override
        public void onNotifyClick(FileDownloader.Request entity) {
            // Each Request-typed override casts to DownloadEntity and calls the typed overload; a
            // request of any other type would throw ClassCastException here.
            onNotifyClick((DownloadEntity) entity);
        }

        @Override
        public boolean onDownloadFinish(FileDownloader.Request entity) {
            return onDownloadFinish((DownloadEntity) entity);
        }

        @Override
        public boolean onDownloadFail(FileDownloader.Request entity, String error, Throwable e) {
            return onDownloadFail((DownloadEntity) entity, error, e);
        }
    }
}
