package com.zalvatia.b.f;

import android.view.View;

import com.zalvatia.api.view.Viewer;
import com.zalvatia.impl.binding.ListWrapper;

/**
 * The list wrapper under the short names: a(enabled).
 */
public class AfItemsViewer extends ListWrapper {

    public AfItemsViewer(Viewer viewer) {
        super(viewer);
    }

    public AfItemsViewer(View view) {
        super(view);
    }

}
