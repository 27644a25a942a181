package com.zalvatia.f;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

/**
 * Shows and hides the soft keyboard.
 */
public class SoftInput {

    /**
     * Hides the keyboard of the activity's focused view.
     */
    public static void hide(Context context) {
        if (context instanceof Activity) {
            View focus = ((Activity) context).getCurrentFocus();
            if (focus != null) {
                manager(context).hideSoftInputFromWindow(focus.getWindowToken(), 0);
            }
        }
    }

    /**
     * Focuses the view and shows the keyboard for it.
     */
    public static void show(View view) {
        view.requestFocus();
        manager(view.getContext()).showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
    }

    private static InputMethodManager manager(Context context) {
        return (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
    }
}
