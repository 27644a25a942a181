/*
 * Click handler for the post button on MinePostFragment; it opens the publish panel through the
 * fragment's bound PoemPublish module.
 */
package com.bravalix.mine;

import android.view.View;

final class PostPanelClickListener implements View.OnClickListener {

    private final MinePostFragment fragment;

    private PostPanelClickListener(MinePostFragment fragment) {
        this.fragment = fragment;
    }

    public static View.OnClickListener create(MinePostFragment fragment) {
        return new PostPanelClickListener(fragment);
    }

    @Override
    public void onClick(View view) {
        fragment.mPostPoetry.showPanel();
    }
}
