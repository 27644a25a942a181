/*
 * Extends AfApp with one CacheHelper per application, reached through getApp. The helper's folders
 * are the internal cache directory, the external cache directory and, once ImageLoader is
 * initialised, the image disk cache's directory. getCacheSize adds up file lengths recursively
 * across them. clearCache clears ImageLoader's memory and disk caches, then deletes everything
 * inside each folder but keeps the folders themselves.
 */
package com.valnora.application;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.zalvatia.application.AfApp;

import java.io.File;

/**
 * The application base of the pages (see AfApp), with its cache helper.
 */
public class PackApplication extends AfApp {

    private final CacheHelper cacheHelper = new CacheHelper();

    public static PackApplication getApp() {
        // This cast throws ClassCastException if the running AfApp is not a PackApplication.
        return (PackApplication) AfApp.get();
    }

    public CacheHelper getCacheHelper() {
        return cacheHelper;
    }

    /**
     * The application's caches: its cache folders (internal and external) and the image cache.
     */
    public class CacheHelper {

        private File[] folders() {
            // The third entry is null while ImageLoader is not initialised, and
            // getExternalCacheDir can also give null; size and clearCache both skip null folders.
            return new File[]{getCacheDir(), getExternalCacheDir(), ImageLoader.getInstance().isInited() ? getImageDiskCache().getDirectory() : null};
        }

        /**
         * Their size in bytes.
         */
        public long getCacheSize() {
            long size = 0;
            for (File folder : folders()) {
                size += size(folder);
            }
            return size;
        }

        /**
         * Deletes what they hold.
         */
        public void clearCache() {
            if (ImageLoader.getInstance().isInited()) {
                ImageLoader.getInstance().clearMemoryCache();
                ImageLoader.getInstance().clearDiskCache();
            }
            for (File folder : folders()) {
                File[] files = folder == null ? null : folder.listFiles();
                for (File file : files == null ? new File[0] : files) {
                    delete(file);
                }
            }
        }

        private long size(File file) {
            File[] files = file == null ? null : file.listFiles();
            if (files == null) {
                // A plain file counts its length and a null folder counts 0; an empty directory
                // returns an empty array and so also sums to 0.
                return file == null ? 0 : file.length();
            }
            long size = 0;
            for (File child : files) {
                size += size(child);
            }
            return size;
        }

        private void delete(File file) {
            // Children are deleted first because File.delete fails on a directory that is not
            // empty.
            File[] files = file.listFiles();
            for (File child : files == null ? new File[0] : files) {
                delete(child);
            }
            file.delete();
        }
    }
}
