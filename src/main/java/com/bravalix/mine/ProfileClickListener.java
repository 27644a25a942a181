/*
 * Click handler for the avatar on MinePostFragment; it opens MineInfoFragment and passes the
 * fragment's currentUser snapshot under EXTRA_DATA, read at the time of the click.
 */
package com.bravalix.mine;

import android.view.View;

import com.bravalix.util.KeyValueStore;

final class ProfileClickListener implements View.OnClickListener {

    private final MinePostFragment fragment;

    private ProfileClickListener(MinePostFragment fragment) {
        this.fragment = fragment;
    }

    public static View.OnClickListener create(MinePostFragment fragment) {
        return new ProfileClickListener(fragment);
    }

    @Override
    public void onClick(View view) {
        KeyValueStore.startFragment(fragment, MineInfoFragment.class,
            "EXTRA_DATA", fragment.currentUser);
    }
}
