/*
 * Stateless shared action that casts the view to CompoundButton and passes it to
 * ViewBindings.clearChecked; get always returns the same single instance.
 */
package com.zalvatia.impl.binding;

import android.widget.CompoundButton;

import com.zalvatia.api.view.ViewQuery;

final class CheckedClearer implements ViewQuery.Action {

    private CheckedClearer() {
    }

    private static final CheckedClearer INSTANCE = new CheckedClearer();

    public static ViewQuery.Action get() {
        return INSTANCE;
    }

    @Override
    public void apply(Object view) {
        ViewBindings.clearChecked((CompoundButton) view);
    }
}
