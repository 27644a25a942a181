package com.zalvatia.d;

import com.zalvatia.application.AfApp;

/**
 * The default store under the older name: the facade's store "default"
 * (AfFramework.defaultStore()).
 */
public class DefaultStore extends com.zalvatia.b.ValueStore {

    private DefaultStore() {
        super(AfApp.get(), "default");
    }

    public static DefaultStore get() {
        return new DefaultStore();
    }
}
