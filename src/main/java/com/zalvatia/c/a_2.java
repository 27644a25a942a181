/*
 * Hands out the application object from AfApp.get() as a Context.
 */
package com.zalvatia.c;

import android.content.Context;

import com.zalvatia.application.AfApp;

/**
 * The application's context.
 */
public class a_2 {

    public static Context a() {
        return AfApp.get();
    }
}
