/*
 * Action that captures a fixed checked flag at creation; apply casts the view to CompoundButton
 * and forwards the flag and the view to ViewBindings.setChecked.
 */
package com.zalvatia.impl.binding;

import android.widget.CompoundButton;

import com.zalvatia.api.view.ViewQuery;

final class CheckedSetter implements ViewQuery.Action {

    private final boolean checked;

    private CheckedSetter(boolean checked) {
        this.checked = checked;
    }

	public static ViewQuery.Action create(boolean checked) {
        return new CheckedSetter(checked);
    }

    @Override
    public void apply(Object view) {
        ViewBindings.setChecked(checked, (CompoundButton) view);
    }
}
