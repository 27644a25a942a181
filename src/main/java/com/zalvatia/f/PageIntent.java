package com.zalvatia.f;

import android.content.Intent;

import com.zalvatia.feature.ExtraIntent;

/**
 * The intent an activity page was started with.
 */
public class PageIntent extends ExtraIntent {

    public PageIntent(Intent intent) {
        super(intent);
    }
}
