package com.bravalix;

import android.view.View;

/**
 * A click that runs a screen's action: the click listeners of the old screens.
 */
public class ActionClickListener implements View.OnClickListener {

    private final Runnable action;

    public ActionClickListener(Runnable action) {
        this.action = action;
    }

    @Override
    public void onClick(View view) {
        action.run();
    }
}
