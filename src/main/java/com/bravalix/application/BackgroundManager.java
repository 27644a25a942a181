/*
 * Keeps the current background card and its plain and blurred drawables in static state, and
 * manages card folders under the background directory. Most other members read state that
 * loadBackground or applyBackground sets. loadBackground writes the two preset folders from app
 * resources, may apply a one-time holiday image, decodes the chosen image and posts
 * BlurBackgroundTask to fill the blurred drawable. downloadBackground fetches a card's image and
 * face thumbnail, and BackgroundDownloadCallback marks the card downloaded and offers dialogs to
 * apply it or retry. applyBackground swaps in new bitmaps and stores the chosen path under
 * "KEY_ST_BACKIMAGE" for the next start.
 */
package com.bravalix.application;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;

import com.zalvatia.FrameKit;
import com.zalvatia.activity.FrameActivity;
import com.zalvatia.cache.FrameCache;
import com.zalvatia.exception.ExceptionHandler;
import com.zalvatia.task.Downloader;
import com.zalvatia.task.WorkerTask;
import com.lib.android.app.Callbacks;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.bravalix.event.LocalResourceEvent;
import com.bravalix.background.BackViewerFragment;
import com.bravalix.kernel.R;
import com.bravalix.poem.model.CardItem;
import com.bravalix.util.BitmapBlur;
import com.bravalix.util.BitmapUtils;
import com.bravalix.util.FileUtils;
import com.sdk.PointManager;
import com.sdk.util.CipherUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class BackgroundManager implements Callbacks.Callback {

    /**
     * The static block at the end of the class replaces this literal with the result of
     * CipherUtil.decrypt when the class initialises.
     */
    public static String secretValue = "6a2d492bf34fe23933f38725ff3fcdda0e33c21a242b77ac3cd8712b6bcf8bf48d852f20f164d54d3b2a4dfccc4106cd";

    /**
     * Set by loadBackground and applyBackground; it is true when the current folder is one of the
     * two bundled presets, or when the bundled fallback drawable is shown.
     */
    private static boolean presetFlag = true;

    private static CardItem currentBackground;
    /**
     * Replaced by loadBackground and applyBackground; BlurBackgroundTask reads its bitmap as the
     * source of the blur.
     */
    private static BitmapDrawable backgroundDrawable;
    /**
     * Null until BlurBackgroundTask finishes, and again after applyBackground receives no blurred
     * bitmap; getBlurredDrawable covers both cases.
     */
    private static BitmapDrawable blurredDrawable;

    /**
     * Compares the card's folder name with the two preset folder names that loadBackground writes;
     * the card must not be null.
     */
    public static boolean isPreset(CardItem card) {
        return TextUtils.equals("诗和远方#504KB$0", card.getPath()) || TextUtils.equals("经典水墨#224KB$0", card.getPath());
    }

    public static void loadBackground() {
        FrameCache store = FrameKit.getCache();

        // Each preset lives in a folder named after it, and saveBackgroundFiles writes it only
        // when that folder is missing, so later loads reuse the files.
        File preFarmer = new File(getBackgroundDir() + "/诗和远方#504KB$0");
        File preClassic = new File(getBackgroundDir() + "/经典水墨#224KB$0");
        saveBackgroundFiles(preFarmer, R.mipmap.image_background_farmer);
        saveBackgroundFiles(preClassic, R.mipmap.image_background_classic);
        // Path used when settings hold no saved image: the first preset's background.jpg.
        String preset = preFarmer.getAbsolutePath() + "/background.jpg";

        PoetrySettings settings = PoetrySettings.getInstance();
        // Any failure in the holiday step, from PointManager, FestivalConfig or the file writes,
        // is swallowed so that loading continues with the preset or saved path.
        try {
            PointManager pointManager = PointManager.getInstance();
            // the festival background is applied only once
            if ((FestivalConfig.isHolidayMode() || pointManager.isActivated())
                    && !store.getBoolean("push", false)
                    && FestivalConfig.getHolidayCode() > 0) {
                // The holiday code is passed to saveBackgroundFiles as the drawable resource to
                // write into the folder named by getHolidayType.
                File holiday = new File(getBackgroundDir() + "/" + FestivalConfig.getHolidayType());
                saveBackgroundFiles(holiday, FestivalConfig.getHolidayCode());
                preset = holiday.getAbsolutePath() + "/background.jpg";
                store.put("push", true);
                settings.setValue("KEY_ST_BACKIMAGE", preset);
            }
        } catch (Throwable e) {
            // ignore
        }

        // A saved "KEY_ST_BACKIMAGE" wins over the preset. The card is built from the image's
        // parent folder, e.g. <dir>/<name>/background.jpg gives a card for <dir>/<name>.
        String path = settings.getValueOrDefault("KEY_ST_BACKIMAGE", String.class, preset);
        currentBackground = new CardItem(new File(new File(path).getParent()));

        App context = App.getInstance();
        // getBackUrl is checked as a local file here; when it is missing, the bundled classic
        // image is shown and counted as a preset.
        if (new File(currentBackground.getBackUrl()).exists()) {
            Bitmap large = BitmapUtils.decodeFileScaled(currentBackground.getBackUrl(), 1.0f);
            backgroundDrawable = new BitmapDrawable(context.getResources(), large);
            presetFlag = TextUtils.equals("诗和远方#504KB$0", currentBackground.getPath())
                    || TextUtils.equals("经典水墨#224KB$0", currentBackground.getPath());
        } else {
            // The cast relies on this resource decoding to a bitmap drawable.
            backgroundDrawable = (BitmapDrawable) context.getResources().getDrawable(R.mipmap.image_background_classic);
            presetFlag = true;
        }
        // Posted only after backgroundDrawable is set, because the blur reads it; until the task
        // finishes, getBlurredDrawable returns the plain drawable.
        FrameKit.getWorker().postTask(new BlurBackgroundTask());
    }

    /**
     * Does nothing if the folder already exists or cannot be created. Otherwise it writes
     * background.jpg at quality 100 and a 160x284 face.jpg. Drawables that are not bitmaps are
     * skipped. A failed write removes the folder again, so the next load writes it anew.
     */
    private static void saveBackgroundFiles(File folder, int res) {
        if (!folder.exists() && folder.mkdirs()) {
            try {
                App context = App.getInstance();
                Drawable drawable = context.getResources().getDrawable(res);
                if (drawable instanceof BitmapDrawable) {
                    BitmapDrawable bitmapDrawable = (BitmapDrawable) drawable;

                    try (FileOutputStream backStream = new FileOutputStream(new File(folder, "background.jpg"))) {
                        // compress reports failure by returning false, so it is turned into an
                        // IOException to reach the catch that deletes the folder.
                        if (!bitmapDrawable.getBitmap().compress(Bitmap.CompressFormat.JPEG, 100, backStream)) {
                            throw new IOException("background.jpg");
                        }
                    }

                    try (FileOutputStream faceStream = new FileOutputStream(new File(folder, "face.jpg"))) {
                        Bitmap face = BitmapUtils.scaleBitmap(bitmapDrawable.getBitmap(), 160, 284, false);
                        if (!face.compress(Bitmap.CompressFormat.JPEG, 100, faceStream)) {
                            throw new IOException("face.jpg");
                        }
                        // Only the scaled copy is recycled; the source bitmap still belongs to the
                        // resource drawable.
                        face.recycle();
                    }
                }
            } catch (Throwable e) {
                FileUtils.deleteRecursively(folder);
            }
        }
    }

    public static CardItem getCurrentBackground() {
        return currentBackground;
    }

    public static boolean isPresetBackground() {
        return presetFlag;
    }

    public static BitmapDrawable getBackgroundDrawable() {
        return backgroundDrawable;
    }

    public static BitmapDrawable getBlurredDrawable() {
        // Falls back to the plain drawable while no blur exists, e.g. right after loadBackground
        // or after applyBackground with a null blurred bitmap.
        return blurredDrawable != null ? blurredDrawable : backgroundDrawable;
    }

    public static String getBackgroundDir() {
        // Card paths are built by joining this directory, "/" and the card's relative path.
        return App.getInstance().getBackgroundFile().getPath();
    }

    public static void downloadBackground(final CardItem card, Downloader.DownloadListener callback) {
        // Cards already marked downloaded are ignored, so no listener call follows for them.
        if (!card.isDownloaded()) {
            Downloader.DownloadEntity task = new Downloader.DownloadEntity();
            task.data = card;
            task.downloadUrl = card.getBackUrl();
            // The image lands at getBackPath under the background directory, the same file
            // isBackgroundReady checks.
            task.downloadPath = getBackgroundDir() + "/" + card.getBackPath();
            task.notifyInfo = new Downloader.NotifyInfo();
            task.notifyInfo.title = "背景下载-" + card.Name;
            // Listeners hear LocalBackgroundDownload before either fetch starts.
            FrameKit.getEventBus().post(LocalResourceEvent.LocalBackgroundDownload);

            // The face thumbnail is fetched on its own through ImageLoader; on success its
            // disk-cache file is copied to getFacePath, and a failed copy is reported through
            // ExceptionHandler without affecting the main download.
            ImageLoader.getInstance().loadImage(card.getFaceUrl(), new ImageLoadingListener() {
                @Override
                public void onLoadingStarted(String imageUri, View view) {
                }

                @Override
                public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
                }

                @Override
                public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                    try {
                        String source = ImageLoader.getInstance().getDiskCache().get(imageUri).getAbsolutePath();
                        FileUtils.copyFileByPath(source, getBackgroundDir() + "/" + card.getFacePath());
                    } catch (Throwable e) {
                        ExceptionHandler.handle(e, "保存Face失败");
                    }
                }

                @Override
                public void onLoadingCancelled(String imageUri, View view) {
                }
            });

            // BackgroundDownloadCallback wraps the caller's listener so the card is marked
            // downloaded and the result dialogs can appear.
            Downloader.download(task, new BackgroundDownloadCallback(card, callback));
        }
    }

    /**
     * Old drawables are captured first and recycled last, after the fields and the settings key
     * point at the new ones, so no field refers to a bitmap at the moment it is recycled.
     */
    public static synchronized void applyBackground(CardItem card, Bitmap back, Bitmap blurred) {
        App context = App.getInstance();
        currentBackground = card;

        BitmapDrawable oldBackground = backgroundDrawable;
        BitmapDrawable oldBlurred = blurredDrawable;

        backgroundDrawable = new BitmapDrawable(context.getResources(), back);
        // The preset flag follows the new card's folder name, as in loadBackground.
        presetFlag = TextUtils.equals("诗和远方#504KB$0", currentBackground.getPath())
                || TextUtils.equals("经典水墨#224KB$0", currentBackground.getPath());
        if (blurred != null) {
            blurredDrawable = new BitmapDrawable(context.getResources(), blurred);
        } else {
            // the old blurred bitmap is recycled below
            blurredDrawable = null;
        }
        // Saving through PoetrySettings.setValue posts BackBackImageChanged, and loadBackground
        // reads this key on the next start.
        PoetrySettings.getInstance().setValue("KEY_ST_BACKIMAGE", card.getBackUrl());

        recycleDrawables(oldBackground, oldBlurred);
    }

    /**
     * Null drawables, null bitmaps and bitmaps already recycled are skipped, so nothing is
     * recycled twice.
     */
    private static void recycleDrawables(BitmapDrawable oldBackground, BitmapDrawable oldBlurred) {
        if (oldBackground != null && oldBackground.getBitmap() != null && !oldBackground.getBitmap().isRecycled()) {
            oldBackground.getBitmap().recycle();
        }
        if (oldBlurred != null && oldBlurred.getBitmap() != null && !oldBlurred.getBitmap().isRecycled()) {
            oldBlurred.getBitmap().recycle();
        }
    }

    public static boolean isBackgroundReady(CardItem card) {
        // False only for a card marked downloaded whose back file is gone; a card not yet
        // downloaded counts as ready.
        return !card.isDownloaded() || new File(getBackgroundDir() + "/" + card.getBackPath()).exists();
    }

    public static boolean isCurrentBackground(CardItem card) {
        // Matches by Name alone, not by object or path; currentBackground must already be set.
        return currentBackground.Name.equals(card.Name);
    }

    public static boolean isDownloading(CardItem card) {
        return Downloader.isDownloading(card);
    }

    public static boolean setDownloadListener(CardItem card, Downloader.DownloadListener callback) {
        // True only when Downloader.setListener returns the very listener passed in, compared by
        // identity.
        return Downloader.setListener(card.getBackUrl(), callback) == callback;
    }

    public static void deleteBackground(CardItem card) {
        // Removes the card's whole folder, so the background and face files go together.
        String path = BackgroundManager.getBackgroundDir() + "/" + card.getPath();
        FileUtils.deleteRecursively(new File(path));
    }

    /**
     * Deletes a local background whose file is gone, as the background list does; one still
     * downloading is left alone.
     */
    public static void checkLocal(CardItem card) {
        if (!isDownloading(card) && !isBackgroundReady(card)) {
            deleteBackground(card);
        }
    }

    /**
     * Download callback tied to one card; the apply and retry dialog listeners read its background
     * field and inherited listener.
     */
    protected static class BackgroundDownloadCallback extends Downloader.DownloadCallback {

        CardItem background;

        public BackgroundDownloadCallback(CardItem card, Downloader.DownloadListener callback) {
            super(callback);
            background = card;
        }

        @Override
        public void onNotifyClick(Downloader.DownloadEntity task) {
            // Opens the viewer for the card that downloadBackground stored as the task's data.
            if (task.data instanceof CardItem) {
                CardItem card = (CardItem) task.data;
                FrameKit.getPager().openFragment(BackViewerFragment.class, "EXTRA_DATA", card);
            }
        }

        @Override
        public boolean onDownloadFinish(Downloader.DownloadEntity task) {
            // The card is marked downloaded and the event posted before the parent handler runs.
            background.setDownloaded();
            FrameKit.getEventBus().post(LocalResourceEvent.LocalBackgroundDownloaded);
            // The done dialog is shown only when the parent handler returns false; the result
            // stays false when no activity is on top.
            return super.onDownloadFinish(task) || showDownloadDoneDialog();
        }

        @Override
        public boolean onDownloadFail(Downloader.DownloadEntity task, String error, Throwable e) {
            // The card's folder is removed before the parent handler runs, so a retry starts from
            // an empty folder.
            deleteBackground(background);
            return super.onDownloadFail(task, error, e) || showFailureDialog(error);
        }

        private boolean showFailureDialog(String error) {
            String message = "名称：" + background.Name + "\r\n信息：" + error;
            FrameActivity activity = FrameKit.getPager().getTopActivity();
            if (activity == null) {
                return false;
            }
            // The retry button restarts the download for this callback's card and listener.
            FrameKit.dialog(activity).showDialog("背景下载失败", message, "我知道了", null, "重新下载", RetryDownloadListener.create(this));
            return true;
        }

        private boolean showDownloadDoneDialog() {
            String message = "名称：" + background.Name + "\r\n大小：" + background.Size;
            FrameActivity activity = FrameKit.getPager().getTopActivity();
            if (activity == null) {
                return false;
            }
            // The apply button opens the viewer from the activity that is on top when the download
            // finishes.
            FrameKit.dialog(activity).showDialog("背景下载完成", message, "我知道了", null, "马上设置", ApplyBackgroundListener.create(this, activity));
            return true;
        }


    }

    /**
     * Posted by loadBackground once the plain drawable is set.
     */
    private static class BlurBackgroundTask extends WorkerTask {

        @Override
        protected void onWorking() {
            // Blur radius is 25. The result replaces blurredDrawable without recycling any earlier
            // blurred bitmap. It holds the class lock that applyBackground takes, so applyBackground
            // neither recycles the bitmap being blurred nor is overwritten by a blur of the
            // background that it replaced.
            synchronized (BackgroundManager.class) {
                Bitmap bitmap = new BitmapBlur().blur(backgroundDrawable.getBitmap(), 25, false);
                Resources res = App.getInstance().getResources();
                blurredDrawable = new BitmapDrawable(res, bitmap);
            }
        }

    }

    /**
     * Receives whether BackgroundCheckTask finished and the list text it left in backgroundMd5,
     * which is empty when that text matched the cache.
     */
    public interface OnResultListener {
        void onResult(boolean result, String backgroundMd5);
    }

    /**
     * Written by BackgroundCheckTask.onWorking and read by its onHandle, so the two steps share
     * the value through this field.
     */
    static String backgroundMd5 = "";

    static {
        secretValue = CipherUtil.decrypt(secretValue);
    }
}
