/*
 * Forwards each view click, together with the fragment captured in create, to
 * PoemMenuFragment.access$2900, so that fragment logic can sit wherever a View.OnClickListener is
 * required.
 */
package com.bravalix.menu;

import android.view.View;

final class BaseClickListener implements View.OnClickListener {
    private final PoemMenuFragment owner;

    private BaseClickListener(PoemMenuFragment owner) {

        this.owner = owner;
    }

    public static View.OnClickListener create(PoemMenuFragment owner) {

        return new BaseClickListener(owner);
    }

    @Override
    public void onClick(View view) {
        PoemMenuFragment.access$2900(owner, view);
    }
}
