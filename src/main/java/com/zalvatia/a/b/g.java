package com.zalvatia.a.b;

import android.os.Bundle;

/**
 * The saved state that an older fragment page is made with.
 */
public class g extends com.zalvatia.f.a_2 {

    public g(Bundle bundle) {
        super(bundle);
    }
}
