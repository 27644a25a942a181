package com.zalvatia.impl.binding;

import android.widget.GridView;

/**
 * ItemsViewer of a GridView (no header views).
 */
class GridViewWrapper extends AbsListViewWrapper<GridView> {

    GridViewWrapper(GridView view) {
        super(view);
    }
}
