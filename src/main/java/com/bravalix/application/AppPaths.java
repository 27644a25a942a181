package com.bravalix.application;

import android.graphics.Bitmap;

import com.zalvatia.task.Downloader;
import com.bravalix.entity.Background;
import com.bravalix.entity.Entities;
import com.bravalix.poem.model.CardItem;
import com.bravalix.util.BitmapBlur;

import java.util.HashMap;
import java.util.Map;

/**
 * The backgrounds under their older names (see BackgroundManager); an older Background is the
 * current version's CardItem.
 */
public class AppPaths {

    /**
     * The cards of the downloads started here, by path.
     */
    private static final Map<String, CardItem> downloads = new HashMap<>();

    public static void init() {
        BackgroundManager.loadBackground();
    }

    /**
     * Loads the current background again; then tells the callback.
     */
    public static void load(Runnable done) {
        BackgroundManager.loadBackground();
        done.run();
    }

    public static String getBackgroundDir() {
        return BackgroundManager.getBackgroundDir();
    }

    public static Background getCurrentBackground() {
        return Entities.as(BackgroundManager.getCurrentBackground(), Background.class);
    }

    public static boolean isBuiltIn(Background background) {
        return BackgroundManager.isPreset(card(background));
    }

    /**
     * Makes the downloaded background the current one.
     */
    public static void install(Background background) {
        Bitmap back = com.zalvatia.util.android.BitmapDecoder.decode(background.getBackgroundPath(), 1.0f);
        BackgroundManager.applyBackground(card(background), back, new BitmapBlur().blur(back, 25, false));
    }

    public static boolean isDownloading(Background background) {
        CardItem card = downloads.get(background.getPath());
        return card != null && BackgroundManager.isDownloading(card);
    }

    /**
     * Downloads the background; once it is done, it is marked downloaded.
     */
    public static void download(final Background background, Downloader.DownloadListener listener) {
        CardItem card = card(background);
        downloads.put(background.getPath(), card);
        BackgroundManager.downloadBackground(card, new Downloader.DownloadCallback(listener) {
            @Override
            public void onNotifyClick(Downloader.DownloadEntity entity) {
            }

            @Override
            public boolean onDownloadFinish(Downloader.DownloadEntity entity) {
                background.markDownloaded();
                return super.onDownloadFinish(entity);
            }
        });
    }

    /**
     * Applies the blur of the background (the page's background view follows the setting).
     */
    public static void applyBackBlur(float blur) {
        PoetrySettings.getInstance().setBackBlurred(blur);
    }

    private static CardItem card(Background background) {
        return Entities.as(background, CardItem.class);
    }
}
