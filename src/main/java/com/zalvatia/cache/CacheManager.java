package com.zalvatia.cache;

import com.valnora.application.PackApplication;

/**
 * The app's caches (PackApplication's cache helper).
 */
public class CacheManager {

    public static PackApplication.CacheHelper getInstance() {
        return PackApplication.getApp().getCacheHelper();
    }
}
