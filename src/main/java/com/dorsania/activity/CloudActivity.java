package com.dorsania.activity;

import android.content.Context;

/**
 * The activity page of the older API with the cloud analytics (each page's resume and pause are
 * recorded by the app's event handler): events by name.
 */
public class CloudActivity extends com.zalvatia.a.AfPageActivity {

    public void recordEvent(Context context, String name) {
        EventReporter.report(context, name, null);
    }
}
