/*
 * An activity that, once created, runs KernelInitializer with itself as context and then records a
 * creation event.
 */
package com.bravalix;

import android.os.Bundle;

import com.dorsania.activity.CloudActivity;
import com.zalvatia.exception.AfToastException;
import com.zalvatia.feature.AfIntent;
import com.bravalix.core.KernelInitializer;

public class KernelActivity extends CloudActivity {

    @Override
    protected void onCreate(Bundle bundle, AfIntent intent) throws AfToastException {
        super.onCreate(bundle, intent);

        // This runs after super.onCreate, so the base setup is already done when initialisation
        // starts.
        KernelInitializer.initialize(this);
        recordEvent(this, "KernelActivity.onCreate");
    }
}
