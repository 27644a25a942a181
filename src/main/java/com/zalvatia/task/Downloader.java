package com.zalvatia.task;

import com.zalvatia.j.e_2;

/**
 * Readable names of the downloader com.zalvatia.j.e_2.
 */
public class Downloader {

    public static void download(DownloadEntity entity, DownloadListener listener) {
        e_2.download(entity, listener);
    }

    public static boolean isDownloading(Object data) {
        return e_2.isDownloading(data);
    }

    public static e_2.f_2 setListener(String url, DownloadListener listener) {
        return e_2.setListener(url, listener);
    }

    public static class DownloadEntity extends e_2.b_2 {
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
            return notifyInfo == null ? null : notifyInfo.title;
        }

        @Override
        protected Object tag() {
            return data;
        }
    }

    public static class NotifyInfo {
        public String title;
    }

    public interface DownloadListener extends e_2.f_2 {
    }

    /**
     * A listener that passes every call on to another and takes the clicks on the notification.
     */
    public abstract static class DownloadCallback extends e_2.d_2 implements DownloadListener {

        public DownloadListener listener;

        public DownloadCallback(DownloadListener listener) {
            super(listener);
            this.listener = listener;
        }

        public abstract void onNotifyClick(DownloadEntity entity);

        public boolean onDownloadFinish(DownloadEntity entity) {
            return super.onDownloadFinish(entity);
        }

        public boolean onDownloadFail(DownloadEntity entity, String error, Throwable e) {
            return super.onDownloadFail(entity, error, e);
        }

        @Override
        public void onNotifyClick(e_2.b_2 entity) {
            onNotifyClick((DownloadEntity) entity);
        }

        @Override
        public boolean onDownloadFinish(e_2.b_2 entity) {
            return onDownloadFinish((DownloadEntity) entity);
        }

        @Override
        public boolean onDownloadFail(e_2.b_2 entity, String error, Throwable e) {
            return onDownloadFail((DownloadEntity) entity, error, e);
        }
    }
}
