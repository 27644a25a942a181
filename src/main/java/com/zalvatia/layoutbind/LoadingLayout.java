/*
 * A centered white row with the progress wheel first and the message text after it; getLayout
 * returns the view itself for callers that want a View.
 */
package com.zalvatia.layoutbind;

import android.app.Activity;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * A loading view: a progress wheel and a message.
 */
public class LoadingLayout extends LinearLayout {

    /**
     * The message view, which stays empty until setText is called.
     */
    private final TextView text;

    public LoadingLayout(Activity activity) {
        super(activity);
        setGravity(Gravity.CENTER);
        setBackgroundColor(Color.WHITE);
        addView(new ProgressBar(activity));
        text = new TextView(activity);
        addView(text);
    }

    public void setText(String message) {
        text.setText(message);
    }

    public View getLayout() {
        return this;
    }
}
