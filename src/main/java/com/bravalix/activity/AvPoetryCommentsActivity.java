/*
 * Lists a poem's comments, fetched by the id from subject(), each shown as its user saying its
 * content. The action opens AvPoetryReplyActivity with that id as EXTRA_DATA. onCommentResult
 * hands the reply screen's result code to onWritten.
 */
package com.bravalix.activity;

import android.content.Intent;
import android.view.View;

import com.bravalix.model.PoetryComment;
import com.bravalix.service.CommentService_;

import java.util.List;

/**
 * A poem's comments (the poem's id is EXTRA_DATA); the action writes a comment.
 */
public class AvPoetryCommentsActivity extends ListBaseActivity<PoetryComment> {

    CommentService_ commentService;

    @Override
    protected List<PoetryComment> load() throws Exception {
        return commentService.getComments(subject());
    }

    @Override
    protected CharSequence text(PoetryComment item) {
        return said(item.getUser(), item.getContent());
    }

    @Override
    protected String action() {
        return "评论";
    }

    @Override
    public void onAction(View view) {
        new ScreenIntentBuilder(this, AvPoetryReplyActivity_.class).extra("EXTRA_DATA", subject()).startForResult(10);
    }

    void onCommentResult(int resultCode, Intent data) {
        onWritten(resultCode);
    }
}
