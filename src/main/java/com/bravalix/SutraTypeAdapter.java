/*
 * Binds each SutraType's name and marks the activity's selectedType with a dot.
 */
package com.bravalix;

import com.bravalix.entity.SutraType;
import com.bravalix.kernel.R;

import java.util.List;

/**
 * The kinds of the classical poems; the chosen one is marked.
 */
class SutraTypeAdapter extends com.zalvatia.widget.a.SelectListAdapter<SutraType> {

    private final SutraActivity activity;

    SutraTypeAdapter(SutraActivity activity, List<SutraType> types) {
        super(activity, types);
        this.activity = activity;
    }

    @Override
    protected com.zalvatia.widget.a.SelectItemHolder<SutraType> newHolder(int viewType) {
        // The type is compared by reference and read at binding time, so only the same instance is
        // marked. A new selection shows once rows are bound again; other rows get null, which
        // hides the corner.
        return new TextItemHolder<>(R.layout.listitem_common, type -> new String[]{type.Name,
                type == activity.selectedType ? "●" : null}, R.id.lc_title, R.id.lc_corner);
    }
}
