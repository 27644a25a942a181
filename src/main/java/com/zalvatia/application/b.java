package com.zalvatia.application;

/**
 * The application under the older API: debug flag h(), work folders b(name), version e().
 */
public class b {

    public static b a() {
        return new b();
    }

    public boolean h() {
        return AfApp.get().isDebug();
    }

    /**
     * The path of the app's work folder of that name (the hidden ".name" folder, as App keeps them).
     */
    public String b(String name) {
        return AfApp.get().c("." + name).getPath();
    }

    public static String e() {
        return AfApp.get().f();
    }
}
