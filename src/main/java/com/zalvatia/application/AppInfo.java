package com.zalvatia.application;

/**
 * The application under the older API: debug flag isDebug(), work folders getFolderPath(name),
 * version getVersion().
 */
public class AppInfo {

    public static AppInfo get() {
        return new AppInfo();
    }

    public boolean isDebug() {
        return AfApp.get().isDebug();
    }

    /**
     * The path of the app's work folder of that name (the hidden ".name" folder, as App keeps them).
     */
    public String getFolderPath(String name) {
        return AfApp.get().getWorkDir("." + name).getPath();
    }

    public static String getVersion() {
        return AfApp.get().getVersion();
    }
}
