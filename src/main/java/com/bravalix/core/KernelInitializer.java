package com.bravalix.core;

import android.app.Activity;

import com.bravalix.application.App;

/**
 * Prepares the poem kernel: the app's poem maker, which finds its server (KEY_KERNEL_URL) as it is made.
 */
public class KernelInitializer {

    public static void initialize(Activity activity) {
        App.getInstance().getSettings();
    }
}
