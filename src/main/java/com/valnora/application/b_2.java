package com.valnora.application;

import android.content.Context;

/**
 * The settings base under its short name (see PackSettings).
 */
public class b_2 extends PackSettings {

    public b_2(Context context) {
        super(context);
    }

}
