package com.zalvatia.b.f;

import android.view.View;

import com.zalvatia.api.view.Viewer;
import com.zalvatia.impl.binding.ListWrapper;

/**
 * The list wrapper that a list page makes for its list view.
 */
public class AfItemsViewer extends ListWrapper {

    public AfItemsViewer(Viewer viewer) {
        super(viewer);
    }

    public AfItemsViewer(View view) {
        super(view);
    }
}
