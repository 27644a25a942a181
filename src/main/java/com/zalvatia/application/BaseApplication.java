package com.zalvatia.application;

import android.app.Application;

/**
 * The application (see AfApp).
 */
public abstract class BaseApplication extends Application {

    /**
     * The running application.
     */
    public static BaseApplication getInstance() {
        return AfApp.get();
    }

    public abstract boolean isDebug();
}
