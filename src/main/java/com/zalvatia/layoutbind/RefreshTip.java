package com.zalvatia.layoutbind;

import android.app.Activity;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

/**
 * A tip in place of empty or failed content; a tap asks for a refresh.
 */
public class RefreshTip extends TextView {

    public RefreshTip(Activity activity) {
        super(activity);
        setGravity(Gravity.CENTER);
        setBackgroundColor(Color.WHITE);
    }

    public void setDescription(String description) {
        setText(description);
    }

    public void setOnRefreshListener(View.OnClickListener listener) {
        setOnClickListener(listener);
    }
}
