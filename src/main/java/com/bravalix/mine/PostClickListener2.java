package com.bravalix.mine;

import android.view.View;

final class PostClickListener2 implements View.OnClickListener {

    private final MinePostFragment fragment;

    private PostClickListener2(MinePostFragment fragment) {
        this.fragment = fragment;
    }

    public static View.OnClickListener create(MinePostFragment fragment) {
        return new PostClickListener2(fragment);
    }

    @Override
    public void onClick(View view) {
        // mPostPoetry is read on each click, so the bound module must be set before the first tap.
        fragment.mPostPoetry.showPanel();
    }
}
