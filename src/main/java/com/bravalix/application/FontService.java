/*
 * Manages font themes stored under the app's font directory: which font is current, which is built
 * in, downloading a theme's face, preview image and font file, and deleting a theme folder.
 * downloadFont checks that each relative path stays inside the font directory and sends the two
 * pictures through fetchFile or the image loader. It hands the font file to FileDownloader with a
 * FontDownloadListener, which unzips when needed, marks the font downloaded and shows a result
 * dialog. fetchFile shares one DownloadTask per URL through pendingTasks, so simultaneous requests
 * for one file download it once. initFontPaths must run before getCurrentFont, isCurrentFont or
 * getBuiltinFont return a font.
 */
package com.bravalix.application;

import android.graphics.Bitmap;
import android.support.v4.util.ArrayMap;
import android.view.View;

import com.pointsdk.util.TextCodec;
import com.bravalix.event.LocalResourceEvent;
import com.bravalix.background.FontViewerFragment;
import com.bravalix.poem.model.ThemeItem;
import com.bravalix.util.FileUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.List;
import java.util.Map;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

public class FontService {
    /**
     * Null until initFontPaths runs; afterwards it is replaced only by setCurrentFont, and only
     * with downloaded fonts.
     */
    private static ThemeItem currentFont;
    private static ThemeItem builtinFont;

    public static String primaryText = "6a2dbdf9d7b3aef6190242111a0f370b03662d65d2fc721e554e593e12a8693cfecd821a20551c1ab35cdcff811d46d6";
    public static String secondaryText = "52fe551dd3d596b079f4873c8cd32b60c13410ca9bce4d600413e12be149453e01ddb7bb82222ada4c3457a19f72c9e0d83101ff1952fd446eecb7dee1e5c5c05507d91a3d3741c8bcba0af0021dfc262747bef019f49259e95db7a38ec2fbf8";
    private static String tempPath = "";

    static {
        // Only primaryText is decoded when the class loads.
        primaryText = TextCodec.decode(primaryText);
    }

    public static boolean isBuiltin(ThemeItem theme) {
        // The built-in font is recognised by its fixed folder name, the same name initFontPaths
        // uses to build it.
        return "系统字体#12.8MB$100".equals(theme.getPath());
    }

    /**
     * @return : void
     * @Description:初始化字体
     */
    public static void initFontPaths() {
        File font = new File(getFontDir(), "系统字体#12.8MB$100");
        builtinFont = new ThemeItem(font);
        // The saved setting is read as a font file path, defaulting to font.ttf inside the
        // built-in folder; the current theme is built from that file's parent folder.
        File file = new File(PoetrySettings.getInstance().getValueOrDefault("KEY_ST_FONTPATH", String.class, font.getAbsolutePath() + "/font.ttf"));
        currentFont = new ThemeItem(new File(file.getParent()));
    }

    /**
     * @return : String
     * @Description: 获取字体文件存放的位置
     */
    public static String getFontDir() {
        return App.getInstance().getFontFile().getPath();
    }

    /**
     * @param font     : 字体
     * @param listener : 下载监听
     * @return : void
     * @Description: 下载字体
     */
    public static void downloadFont(final ThemeItem font, com.zalvatia.j.FileDownloader.Listener listener) {
        // Fonts already marked downloaded are skipped entirely: nothing is posted or fetched.
        if (!font.isDownloaded()) {
            // A null path, or any path that resolves outside the font directory, stops the whole
            // download before any event is posted or request is made.
            if (!isInsideFontDir(font.getFacePath()) || !isInsideFontDir(font.getImagePath())
                    || !isInsideFontDir(font.getFontPath())) {
                return;
            }
            // Posted before any download starts.
            com.zalvatia.AfFramework.eventBus().post(LocalResourceEvent.LocalFontDownload);

            // Face and preview each go through fetchFile when marked TTF and through the image
            // loader otherwise. Both run apart from the main font download, and their results are
            // not reported to the listener.
            if (font.isFaceTTF()) {
                FontService.downloadFile(font.getFaceUrl(), getFontDir() + "/" + font.getFacePath());
            } else {
                FontService.downloadImage(font.getFaceUrl(), getFontDir() + "/" + font.getFacePath());
            }
            if (font.isImageTTF()) {
                FontService.downloadFile(font.getImageUrl(), getFontDir() + "/" + font.getImagePath());
            } else {
                FontService.downloadImage(font.getImageUrl(), getFontDir() + "/" + font.getImagePath());
            }

            com.zalvatia.j.FileDownloader.Request task = new com.zalvatia.j.FileDownloader.Request();
            // The tag is what FileDownloader.isDownloading matches and what onNotifyClick reads
            // back as the theme.
            task.tag = font;
            task.url = font.getFontUrl();//downloadUrl
            task.path = getFontDir() + "/" + font.getFontPath();
            task.notice = new com.zalvatia.j.FileDownloader.Notice();
            task.notice.title = "字体下载-" + font.Name;
            if (font.isFontZip()) {
                // The archive is saved next to the final path with ".zip" appended; the font file
                // itself is extracted when the download finishes.
                task.path = task.path + ".zip";
                com.zalvatia.j.FileDownloader.download(task, new FontDownloadListener(font, listener) {
                    public boolean onDownloadFinish(com.zalvatia.j.FileDownloader.Request task) {
                        // Copies the first non-directory entry whose name ends in "ttf" to the
                        // font path and stops there. If no entry matches, nothing is written and
                        // the finish path below still runs.
                        try (ZipFile file = new ZipFile(task.path)) {
                            Enumeration<? extends ZipEntry> entries = file.entries();
                            while (entries.hasMoreElements()) {
                                ZipEntry entry = entries.nextElement();
                                if (!entry.isDirectory() && entry.getName().endsWith("ttf")) {
                                    InputStream inputStream = file.getInputStream(entry);
                                    OutputStream outputStream = new FileOutputStream(FontService.getFontDir() + "/" + font.getFontPath());
                                    try {
                                        com.nostra13.universalimageloader.utils.IoUtils.copyStream(inputStream, outputStream, null);
                                    } finally {
                                        inputStream.close();
                                        outputStream.close();
                                    }
                                    break;
                                }
                            }
                        } catch (IOException e) {
                            e.printStackTrace();
                            // Open, read or write errors go to the fail path, which deletes the
                            // theme folder and may offer a retry.
                            return onDownloadFail(task, e.getMessage(), e);
                        }
                        // Calls FontDownloadListener's handler, which marks the font downloaded
                        // and may show the success dialog.
                        return super.onDownloadFinish(task);
                    }
                });
            } else {
                com.zalvatia.j.FileDownloader.download(task, new FontDownloadListener(font, listener));
            }
        }
    }

    private static void downloadFile(String url, final String path) {
        // FontFileCallback copies the fetched file to path once it is ready, whether from cache,
        // network or a local file.
        fetchFile(url ,FontFileCallback.create(path));
    }

    private static void downloadImage(String url, final String path) {
        com.nostra13.universalimageloader.core.ImageLoader.getInstance().loadImage(url, new com.nostra13.universalimageloader.core.listener.ImageLoadingListener() {
            @Override
            public void onLoadingStarted(String imageUri, View view) {
            }

            @Override
            public void onLoadingFailed(String imageUri, View view, com.nostra13.universalimageloader.core.assist.FailReason failReason) {
            }

            @Override
            public void onLoadingCancelled(String imageUri, View view) {
            }

            @Override
            public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                // The copy is taken from the image loader's disk cache file rather than the
                // decoded bitmap. Failed or cancelled loads leave no file at path.
                File cache = com.nostra13.universalimageloader.core.ImageLoader.getInstance().getDiskCache().get(imageUri);
                File file = new File(path);
                FileUtils.tryCopyFile(cache, file);
            }
        });
    }

    public static void setCurrentFont(ThemeItem current) {
        if (current.isDownloaded()) {
            FontService.currentFont = current;
            // Fonts not marked downloaded are ignored. The value is stored under the key
            // initFontPaths reads at start.
            PoetrySettings.getInstance().setValue("KEY_ST_FONTPATH", current.getFontUrl());
        }
    }

    public static ThemeItem getCurrentFont() {
        return currentFont;
    }

    public static boolean isFontReady(ThemeItem font) {
        // True for any font not marked downloaded; a downloaded font also needs its font file to
        // exist.
        return !font.isDownloaded() || new File(getFontDir() + "/" + font.getFontPath()).exists();
    }

    public static boolean isCurrentFont(ThemeItem font) {
        // Compares names only, and needs initFontPaths to have run, since currentFont is null
        // before that.
        return currentFont.Name.equals(font.Name);
    }

    public static boolean isDownloading(ThemeItem font) {
        return com.zalvatia.j.FileDownloader.isDownloading(font);
    }

    public static boolean setDownloadListener(ThemeItem themeItem, com.zalvatia.j.FileDownloader.Listener listener) {
        boolean success = false;
        try {
            // Counts as success only when the downloader returns the very listener passed in,
            // looked up by font URL. Any throwable goes to AfExceptionHandler and yields false.
            if (com.zalvatia.j.FileDownloader.setListener(themeItem.getFontUrl(), listener) == listener) {
                success = true;
            }
        } catch (Throwable e) {
            com.zalvatia.e.AfExceptionHandler.handle(e, "FontService.setDownloadListener");
        }
        return success;
    }

    /**
     * @param font :
     * @return : void
     * @Description: 删除字体文件夹
     */
    public static void deleteFont(ThemeItem font) {
        // This check stops the recursive delete from reaching outside the font directory; for
        // example "../x" resolves outside and is refused.
        if (!isInsideFontDir(font.getPath())) {
            return;
        }
        String path = getFontDir() + "/" + font.getPath();
        FileUtils.deleteRecursively(new File(path));
    }

    private static boolean isInsideFontDir(String relative) {
        if (relative == null) {
            return false;
        }
        try {
            File base = new File(getFontDir()).getCanonicalFile();
            File target = new File(base, relative).getCanonicalFile();
            // Canonical paths resolve ".." and links. The trailing separator excludes both the
            // base itself (relative "" gives target equal to base, so false) and siblings such as
            // "fonts2" next to a base "fonts".
            return target.getPath().startsWith(base.getPath() + File.separator);
        } catch (IOException e) {
            return false;
        }
    }

    public static ThemeItem getBuiltinFont() {
        return builtinFont;
    }

    /**
     * Maps each URL to its running task, from the first fetchFile call until that task's onEnd.
     */
    private static Map<String, DownloadTask> pendingTasks = new ArrayMap<>();

    /**
     * Downloads one URL into the image disk cache and gives the cached file to every callback
     * gathered while it ran.
     */
    private static class DownloadTask extends com.zalvatia.j.AfTask {
        private List<FileCallback> callbacks = new ArrayList<>();
        private String url;
        File result;

        DownloadTask(String url, FileCallback callback) {
            this.url = url;
            this.callbacks.add(callback);
        }

        @Override
        protected void onWorking() throws IOException {
            URL url = new URL(this.url);
            InputStream inputStream = url.openConnection().getInputStream();
            com.nostra13.universalimageloader.cache.disc.DiskCache cache = App.getInstance().getImageDiskCache();
            try {
                // Stored under the URL as key, so later fetchFile calls find it with cache.get and
                // skip the network.
                cache.save(this.url, inputStream, null);
            } finally {
                inputStream.close();
            }
            result = cache.get(this.url);
        }

        @Override
        protected void onEnd() {
            // The entry is removed before callbacks run, so a later fetchFile for a failed URL
            // starts a new task.
            pendingTasks.remove(url);
            // result stays null when onWorking threw or the cache returned no file, and then no
            // callback is called.
            if (result != null) {
                for (FileCallback cb : callbacks) {
                    cb.onFileReady(result);
                }
            }
        }

        void addCallback(FileCallback callback) {
            callbacks.add(callback);
        }
    }

    public static void fetchFile(String url, FileCallback callback) {
        // Only http and https URLs go through the cache. Anything else is treated as a local path
        // and delivered at once, e.g. "/sdcard/a.ttf" becomes new File("/sdcard/a.ttf").
        if (url.startsWith("http://") || url.startsWith("https://")) {
            com.nostra13.universalimageloader.cache.disc.DiskCache cache = App.getInstance().getImageDiskCache();
            File file = cache.get(url);
            if (file == null) {
                DownloadTask task = pendingTasks.get(url);
                if (task == null) {
                    task = new DownloadTask(url, callback);
                    pendingTasks.put(url, task);
                    com.zalvatia.AfFramework.taskExecutor().execute(task);
                } else {
                    // A second request for the same URL joins the running task instead of starting
                    // another.
                    task.addCallback(callback);
                }
            } else {
                // On a cache hit the callback runs synchronously on the caller's thread.
                callback.onFileReady(file);
            }
        } else {
            callback.onFileReady(new File(url));
        }
    }

    public interface FileCallback {
        void onFileReady(File file);
    }

    /**
     * FileDownloader callback for one theme: marks it downloaded, posts events, and shows success
     * or failure dialogs over the top activity when the base handler returns false.
     */
    protected static class FontDownloadListener extends com.zalvatia.j.FileDownloader.Callback {
        ThemeItem font;

        public FontDownloadListener(ThemeItem font, com.zalvatia.j.FileDownloader.Listener listener) {
            super(listener);
            this.font = font;
        }

        @Override
        public void onNotifyClick(com.zalvatia.j.FileDownloader.Request task) {
            if (task.tag instanceof ThemeItem) {
                ThemeItem theme = (ThemeItem) task.tag;
                com.zalvatia.AfFramework.pageManager().openFragment(FontViewerFragment.class, "EXTRA_DATA", theme);
            }
        }

        @Override
        public boolean onDownloadFinish(com.zalvatia.j.FileDownloader.Request task) {
            font.setDownloaded();
            com.zalvatia.AfFramework.eventBus().post(LocalResourceEvent.LocalFontDownloaded);
            // The success dialog is tried only when the base handler returns false; the fail path
            // below works the same way.
            return super.onDownloadFinish(task) || showSuccessDialog();
        }

        @Override
        public boolean onDownloadFail(com.zalvatia.j.FileDownloader.Request task, String error, Throwable throwable) {
            // Deleting the theme folder keeps partial files from being seen as a ready font.
            deleteFont(font);
            return super.onDownloadFail(task, error, throwable) || showFailDialog(error);
        }

        private boolean showFailDialog(String error) {
            com.zalvatia.activity.PagerActivity foreground = com.zalvatia.AfFramework.pageManager().getTopActivity();
            // With no foreground activity, false is returned and the result counts as unhandled.
            if (foreground == null) {
                return false;
            }
            // The retry button reuses this same listener through RetryFontDownloadListener.
            com.zalvatia.AfFramework.dialog(foreground)
                    .show("字体下载失败", "名称：" + font.Name + "\r\n"
                            + "信息：" + error, "我知道了", null, "重新下载", RetryFontDownloadListener.create(FontDownloadListener.this));
            return true;
        }

        private boolean showSuccessDialog() {
            com.zalvatia.activity.PagerActivity foreground = com.zalvatia.AfFramework.pageManager().getTopActivity();
            if (foreground == null) {
                return false;
            }
            // The second button opens the font viewer through ApplyFontListener on the same
            // foreground activity.
            com.zalvatia.AfFramework.dialog(foreground)
                    .show("字体下载完成", "名称：" + font.Name + "\r\n"
                            + "大小：" + font.Size, "我知道了", null, "马上设置", ApplyFontListener.create(FontDownloadListener.this, foreground));
            return true;
        }

    }
}
