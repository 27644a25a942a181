package com.zalvatia.feature;

import android.os.Bundle;

/**
 * The arguments that an older fragment page is made with.
 */
public class a_2 extends com.zalvatia.f.a_2 {

    public a_2(Bundle bundle) {
        super(bundle);
    }
}
