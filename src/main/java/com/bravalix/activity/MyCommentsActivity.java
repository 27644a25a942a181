package com.bravalix.activity;

import com.bravalix.model.PoetryComment;
import com.bravalix.service.PoetryService_;

import java.util.List;

/**
 * The comments that the logged-in user wrote; a tap opens the poem's comments.
 */
public class MyCommentsActivity extends ListBaseActivity<PoetryComment> {

    PoetryService_ poetryService;

    @Override
    protected List<PoetryComment> load() throws Exception {
        return poetryService.getComments();
    }

    @Override
    protected CharSequence text(PoetryComment item) {
        return item.getContent();
    }

    @Override
    protected void onItem(PoetryComment item) {
        comments(item.getPoetry());
    }
}
