package com.dorsania;

import android.content.Context;

import com.avos.avoscloud.AVObject;

/**
 * The cloud facade (AndCloud) under the obfuscated names that the current version calls.
 */
public class a_2 extends AndCloud {

    public static void a(Context context, f_2 handler) {
        deploy(context, handler);
    }

}
