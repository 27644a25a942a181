package com.zalvatia.b.f;

import android.view.View;

import com.zalvatia.api.view.Viewer;
import com.zalvatia.impl.binding.ListWrapper;

/**
 * The list wrapper under the short names: a(enabled).
 */
public class a_2 extends ListWrapper {

    public a_2(Viewer viewer) {
        super(viewer);
    }

    public a_2(View view) {
        super(view);
    }

}
