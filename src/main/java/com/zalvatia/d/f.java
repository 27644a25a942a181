package com.zalvatia.d;

import com.zalvatia.application.AfApp;

/**
 * The default store under the older name: the facade's store "default" (com.zalvatia.a_2.b()).
 */
public class f extends com.zalvatia.b.a_2 {

    private f() {
        super(AfApp.get(), "default");
    }

    public static f get() {
        return new f();
    }
}
