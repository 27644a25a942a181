/*
 * Downloads a URL to a file on a worker task while keeping a notification up to date, all keyed by
 * the URL string. Static maps record which URLs are running, which listener hears each one, and
 * which ended downloads still have a clickable notification. download starts the task. Progress is
 * posted to the main thread and throttled, and the end decides whether the result notification
 * stays. When a Callback did not take the result, it is kept in listeners. A one-time broadcast
 * receiver then hands it the notification click.
 */
package com.zalvatia.j;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.SystemClock;
import android.support.v4.app.NotificationCompat;

import com.zalvatia.application.AfApp;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;

/**
 * Downloads files over HTTP, one download per url, telling a listener (start, progress, finish,
 * failure) on the main thread and showing the progress in a notification. A finish or failure
 * that the listener does not take (returns false) stays in the notification; a click on it goes
 * to the listener's notify-click (Callback.onNotifyClick).
 */
public class FileDownloader {

    private static final String CHANNEL = "download";
    /**
     * The broadcast is restricted to this package with setPackage, and only the receiver
     * registered in listenClicks handles it.
     */
    private static final String ACTION_CLICK = "com.zalvatia.DOWNLOAD_CLICK";
    /**
     * Holds URL → request while its task runs. A URL appears here at most once, and this is what
     * blocks a second download of it.
     */
    private static final Map<String, Request> running = new HashMap<>();
    /**
     * Holds URL → listener while running. After the end it keeps only a Callback whose result was
     * not taken, until that notification is clicked.
     */
    private static final Map<String, Listener> listeners = new HashMap<>();
    /**
     * Holds requests whose kept notification still waits for a click. It is filled in onEnd and
     * emptied by the receiver or by a new download of the same URL.
     */
    private static final Map<String, Request> clickable = new HashMap<>();
    /**
     * Created and registered once, on the first ended notification. A non-null value means
     * registration has already happened.
     */
    private static BroadcastReceiver receiver;

    /**
     * What to download and where to.
     */
    public static class Request {
        /**
         * Url.
         */
        public String url;
        /**
         * Target file path.
         */
        public String path;
        /**
         * Notification.
         */
        public Notice notice;
        /**
         * The caller's tag (the thing downloaded).
         */
        public Object tag;

        /**
         * The downloader reads a request only through these accessors, so a subclass can supply
         * values other than the public fields.
         */
        protected String url() {
            return url;
        }

        protected String path() {
            return path;
        }

        protected String title() {
            return notice == null ? null : notice.title;
        }

        protected Object tag() {
            return tag;
        }
    }

    /**
     * The notification of a download.
     */
    public static class Notice {
        /**
         * Title.
         */
        public String title;
    }

    /**
     * Hears a download. onDownloadFinish and onDownloadFail return true when they have shown the
     * result themselves; onListenerReplaced is called when the listener is replaced by another.
     */
    public interface Listener {
        void onDownloadStart(Request entity);

        void onDownloadProgress(Request entity, float percent, long done, long total);

        /**
         * Returning true means the listener showed the result itself, and the notification is then
         * cancelled. Returning false keeps it.
         */
        boolean onDownloadFinish(Request entity);

        boolean onDownloadFail(Request entity, String error, Throwable e);

        boolean onListenerReplaced(Request entity);
    }

    /**
     * A listener that passes every call on to another (which may be null) and takes the clicks on
     * the notification.
     */
    public abstract static class Callback implements Listener {

        /**
         * This field is public and not final because setListener swaps it while a download runs
         * and leaves the Callback itself in place.
         */
        public Listener delegate;

        public Callback(Listener listener) {
            delegate = listener;
        }

        /**
         * The notification of this download was clicked.
         */
        public abstract void onNotifyClick(Request entity);

        @Override
        public void onDownloadStart(Request entity) {
            if (delegate != null) {
                delegate.onDownloadStart(entity);
            }
        }

        @Override
        public void onDownloadProgress(Request entity, float percent, long done, long total) {
            if (delegate != null) {
                delegate.onDownloadProgress(entity, percent, done, total);
            }
        }

        @Override
        public boolean onDownloadFinish(Request entity) {
            // With no delegate this returns false, so the result notification stays and becomes
            // clickable for this Callback.
            return delegate != null && delegate.onDownloadFinish(entity);
        }

        @Override
        public boolean onDownloadFail(Request entity, String error, Throwable e) {
            return delegate != null && delegate.onDownloadFail(entity, error, e);
        }

        @Override
        public boolean onListenerReplaced(Request entity) {
            return delegate != null && delegate.onListenerReplaced(entity);
        }
    }

    /**
     * Starts the download unless one for the same url is running; either way the listener hears
     * it from now on.
     */
    public static void download(final Request entity, Listener listener) {
        final String url = entity.url();
        // For a URL already running, the new request object is ignored and only the listener
        // changes.
        if (running.containsKey(url)) {
            setListener(url, listener);
            return;
        }
        running.put(url, entity);
        listeners.put(url, listener);
        // Clears a click left over from an earlier download of the same URL. The put above has
        // already replaced its listener.
        clickable.remove(url);
        new com.zalvatia.impl.b.TaskExecutor().execute(new AfTask() {
            // Time of the last progress post, in uptime ms. Starting at 0, the first chunk posts
            // as soon as uptime exceeds 200.
            private long last;

            @Override
            protected boolean onPrepare() {
                show(entity, 0, false, null);
                Listener current = listeners.get(url);
                if (current != null) {
                    current.onDownloadStart(entity);
                }
                return true;
            }

            @Override
            protected void onWorking() throws IOException {
                HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
                // Any non-2xx status fails the task. For example, 404 / 100 is 4, so it throws
                // "HTTP 404". Redirect codes such as 301 also fail here.
                if (connection.getResponseCode() / 100 != 2) {
                    throw new IOException("HTTP " + connection.getResponseCode());
                }
                // getContentLength returns -1 when the length is unknown, and progress then
                // reports 0 percent.
                final long total = connection.getContentLength();
                File target = new File(entity.path());
                // Data goes to a ".part" file first, so the target path only ever appears
                // complete.
                File part = new File(target.getPath() + ".part");
                if (target.getParentFile() != null) {
                    target.getParentFile().mkdirs();
                }
                long done = 0;
                try (InputStream in = connection.getInputStream(); OutputStream out = new FileOutputStream(part)) {
                    byte[] buffer = new byte[8192];
                    // read returns -1 at the end of the stream. With a non-empty buffer it never
                    // returns 0, so the loop ends only at the end.
                    for (int n; (n = in.read(buffer)) > 0; ) {
                        out.write(buffer, 0, n);
                        done += n;
                        // This sends at most one progress post per 200 ms and drops the chunks in
                        // between from the display.
                        if (SystemClock.uptimeMillis() - last > 200) {
                            last = SystemClock.uptimeMillis();
                            // The lambda needs a final copy of done as it was when posted.
                            final long sofar = done;
                            MainThread.post(() -> progress(entity, sofar, total));
                        }
                    }
                }
                // A failed rename is treated as a write failure, and the task fails with the
                // ".part" file left behind.
                if (!part.renameTo(target)) {
                    throw new IOException("cannot write " + target);
                }
            }

            @Override
            protected void onEnd() {
                // running must be cleared before show, so that progress 100 counts as ended and
                // late progress posts are ignored.
                running.remove(url);
                Listener current = listeners.remove(url);
                boolean taken;
                if (isFinish()) {
                    taken = current != null && current.onDownloadFinish(entity);
                    show(entity, 100, !taken, null);
                } else {
                    // This falls back to toString when the exception has no message, the same way
                    // as AfTask.onException.
                    String error = mException.getMessage() != null ? mException.getMessage() : mException.toString();
                    taken = current != null && current.onDownloadFail(entity, error, mException);
                    show(entity, -1, !taken, error);
                }
                // Only a Callback can handle clicks, so only it is put back together with the
                // request. Any other listener is dropped once the download ends.
                if (!taken && current instanceof Callback) {
                    clickable.put(url, entity);
                    listeners.put(url, current);
                }
            }
        });
    }

    /**
     * Whether a download with this tag is running.
     */
    public static boolean isDownloading(Object tag) {
        for (Request entity : running.values()) {
            // A null tag never matches, even for requests whose tag is null.
            if (tag != null && tag.equals(entity.tag())) {
                return true;
            }
        }
        return false;
    }

    /**
     * Makes the listener hear the download of the url (the one it replaces hears
     * onListenerReplaced) and returns the listener that hears it now: the given one while the
     * download runs, else null. The download's own Callback stays and passes on to the listener.
     */
    public static Listener setListener(String url, Listener listener) {
        // Once a download has ended, a kept Callback cannot be replaced through this method.
        if (!running.containsKey(url)) {
            return null;
        }
        Listener previous = listeners.get(url);
        // If the current entry is a Callback and the new listener is not, the Callback stays and
        // only its delegate changes. For example, if Callback C delegates to A and B is passed, A
        // hears onListenerReplaced and C then delegates to B. Passing a Callback replaces the map
        // entry itself.
        Callback callback = previous instanceof Callback && !(listener instanceof Callback) ? (Callback) previous : null;
        previous = callback != null ? callback.delegate : previous;
        // Passing the same listener again does not trigger onListenerReplaced.
        if (previous != null && previous != listener) {
            previous.onListenerReplaced(running.get(url));
        }
        if (callback != null) {
            callback.delegate = listener;
        } else {
            listeners.put(url, listener);
        }
        return listener;
    }

    private static void progress(Request entity, long done, long total) {
        Listener current = listeners.get(entity.url());
        // percent is a fraction from 0 to 1. For example, done 8192 of total 16384 gives 0.5,
        // which shows as 50.
        float percent = total > 0 ? (float) done / total : 0;
        // A post that runs after onEnd finds the URL gone and does nothing, so it cannot bring
        // back an ongoing notification.
        if (running.containsKey(entity.url())) {
            show(entity, (int) (percent * 100), false, null);
            if (current != null) {
                current.onDownloadProgress(entity, percent, done, total);
            }
        }
    }

    /**
     * Shows the download's notification: progress 0..100 while running, 100 done, -1 failed; a
     * result that is not kept is taken off.
     */
    private static void show(Request entity, int progress, boolean keep, String error) {
        Context context = AfApp.get();
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // The URL's hashCode gives every notification for the same URL one id, so each update
        // replaces the previous one.
        int id = entity.url().hashCode();
        // Progress 100 while still running, as progress may report, is shown as ongoing and not as
        // finished.
        boolean ended = progress < 0 || (progress == 100 && !running.containsKey(entity.url()));
        if (ended && !keep) {
            manager.cancel(id);
            return;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Recreating a channel that already exists is harmless, so this runs on every update
            // from Android 8 on.
            manager.createNotificationChannel(new NotificationChannel(CHANNEL, "下载", NotificationManager.IMPORTANCE_LOW));
        }
        String title = entity.title() != null ? entity.title() : entity.url();
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, CHANNEL).setContentTitle(title);
        if (!ended) {
            builder.setSmallIcon(android.R.drawable.stat_sys_download).setOngoing(true)
                    .setProgress(100, progress, false).setContentText(progress + "%");
        } else {
            // The request code is the notification id. FLAG_UPDATE_CURRENT keeps the URL extra
            // current, and FLAG_IMMUTABLE stops other code from changing the intent.
            builder.setSmallIcon(progress < 0 ? android.R.drawable.stat_notify_error : android.R.drawable.stat_sys_download_done)
                    .setAutoCancel(true).setContentText(progress < 0 ? "下载失败：" + error : "下载完成")
                    .setContentIntent(PendingIntent.getBroadcast(context, id,
                            new Intent(ACTION_CLICK).setPackage(context.getPackageName()).putExtra("url", entity.url()),
                            PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE));
            // The receiver is registered only when a clickable notification is first shown.
            listenClicks(context);
        }
        manager.notify(id, builder.build());
    }

    private static void listenClicks(Context context) {
        if (receiver != null) {
            return;
        }
        receiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                String url = intent.getStringExtra("url");
                // Both entries are removed, so a click is delivered at most once. It reaches the
                // listener only if the request was still marked clickable.
                Request entity = clickable.remove(url);
                Listener listener = listeners.remove(url);
                if (entity != null && listener instanceof Callback) {
                    ((Callback) listener).onNotifyClick(entity);
                }
            }
        };
        // Android 13 and later accept RECEIVER_NOT_EXPORTED, which limits the receiver to
        // broadcasts from this app. Older versions use the plain registration.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            context.registerReceiver(receiver, new IntentFilter(ACTION_CLICK), Context.RECEIVER_NOT_EXPORTED);
        } else {
            context.registerReceiver(receiver, new IntentFilter(ACTION_CLICK));
        }
    }
}
