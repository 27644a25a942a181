package com.zalvatia.f;

import android.content.Intent;

import com.zalvatia.feature.ExtraIntent;

/**
 * The intent an activity page was started with.
 */
public class q extends ExtraIntent {

    public q(Intent intent) {
        super(intent);
    }
}
