package com.zalvatia.feature;

import android.os.Bundle;

/**
 * The arguments that an older fragment page is made with.
 */
public class FragmentArguments extends com.zalvatia.f.BundleBuilder {

    public FragmentArguments(Bundle bundle) {
        super(bundle);
    }
}
