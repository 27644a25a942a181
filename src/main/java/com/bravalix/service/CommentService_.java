/*
 * Wraps PoetryCommentDomain for the older screens. Reading works from a poem id and returns only
 * ListService.FIRST_PAGE. Writing needs the poem object and a logged-in user.
 */
package com.bravalix.service;

import android.content.Context;

import com.avos.avoscloud.AVException;
import com.avos.avoscloud.AVObject;
import com.bravalix.domain.PoetryCommentDomain;
import com.bravalix.model.Poetry;
import com.bravalix.model.PoetryComment;

import java.util.List;

/**
 * A poem's comments, and commenting on a poem as the logged-in user.
 */
public class CommentService_ {

    /**
     * The service keeps no state, so the context is ignored and each call returns a fresh
     * instance.
     */
    public static CommentService_ getInstance_(Context context) {
        return new CommentService_();
    }

    public List<PoetryComment> getComments(String poetryId) throws AVException {
        // createWithoutData builds a pointer to the poem from its id alone, so the poem is not
        // fetched before its comments are queried.
        return PoetryCommentDomain.getPoetryComments(AVObject.createWithoutData(Poetry.class, poetryId),
                ListService.FIRST_PAGE);
    }

    public void comment(Poetry poetry, String text) throws AVException {
        // For a guest, requireUser throws before any comment is built or saved.
        PoetryCommentDomain.saveComment(new PoetryComment(UserService.requireUser(), poetry, text), null);
    }
}
