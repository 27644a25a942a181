/*
 * Thin wrappers over the Universal Image Loader singleton, which the library requires to be
 * initialized before use.
 */
package com.zalvatia.network;

import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

/**
 * Loads images (through the image loader).
 */
public class AfImageService {

    public enum Effect {
        ROUNDCORNER
    }

    /**
     * Each call builds fresh options whose displayer rounds the image's corners with a radius of
     * 16 pixels.
     */
    public static void displayImage(String url, ImageView view, Effect effect) {
        ImageLoader.getInstance().displayImage(url, view,
                new DisplayImageOptions.Builder().displayer(new RoundedBitmapDisplayer(16)).build());
    }

    public static void loadImage(String url, ImageLoadingListener listener) {
        ImageLoader.getInstance().loadImage(url, listener);
    }
}
