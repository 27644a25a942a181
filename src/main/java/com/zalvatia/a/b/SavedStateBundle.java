package com.zalvatia.a.b;

import android.os.Bundle;

/**
 * The saved state that an older fragment page is made with.
 */
public class SavedStateBundle extends com.zalvatia.f.BundleBuilder {

    public SavedStateBundle(Bundle bundle) {
        super(bundle);
    }
}
