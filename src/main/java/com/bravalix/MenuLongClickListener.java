/*
 * Counts each long press in the shared MenuPressState, then asks the fragment to schedule a
 * refresh.
 */
package com.bravalix;

import android.view.View;

/**
 * Holding the side menu down refreshes it.
 */
class MenuLongClickListener implements View.OnLongClickListener {

    private final MenuFragment fragment;
    private final MenuPressState state;

    MenuLongClickListener(MenuFragment fragment, MenuPressState state) {
        this.fragment = fragment;
        this.state = state;
    }

    @Override
    public boolean onLongClick(View view) {
        state.presses++;
        fragment.scheduleRefresh();
        // Returning true consumes the long press, so no click follows it.
        return true;
    }
}
