package com.zalvatia.impl;

import android.content.Context;
import android.widget.Toast;

import com.zalvatia.application.AfApp;

/**
 * Toasts on the current page (or the application).
 */
public class Toaster {

    public void show(String message) {
        com.zalvatia.activity.PagerActivity activity = com.zalvatia.AfFramework.pageManager().getTopActivity();
        Context context = activity != null ? activity : AfApp.get();
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }

    /**
     * The message, followed by the error's text if that is meant for the user.
     */
    public void show(String message, Throwable e) {
        String detail = com.zalvatia.e.AfExceptionHandler.userMessage(e, null);
        show(detail == null ? message : message + detail);
    }
}
