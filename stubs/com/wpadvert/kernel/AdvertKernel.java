// Stand-in for the ad SDK's offer downloader (com.wpadvert, no registry serves it): there are no
// offers, so there is nothing to download.
package com.wpadvert.kernel;

import android.app.Activity;

public class AdvertKernel {

    private static final AdvertKernel instance = new AdvertKernel();

    public static AdvertKernel getInstance(Activity activity) {
        return instance;
    }

    public void download(Activity activity, String id) {
    }
}
