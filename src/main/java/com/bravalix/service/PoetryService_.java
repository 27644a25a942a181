/*
 * Plaza poems and the current user's comments, read through PoetryDomain queries. The comment list
 * feeds ListService.getParticipates. There, a LinkedHashMap keeps each poem at the position of its
 * first, newest comment, because a later put on an existing key does not move it.
 */
package com.bravalix.service;

import android.content.Context;

import com.avos.avoscloud.AVException;
import com.avos.avoscloud.AVQuery;
import com.bravalix.domain.PoetryDomain;
import com.bravalix.model.AppUser;
import com.bravalix.model.Poetry;
import com.bravalix.model.PoetryComment;

import java.util.List;

/**
 * Poems of the plaza: the latest ones, one by its id, publishing one; and the comments the
 * logged-in user wrote.
 */
public class PoetryService_ {

    public static PoetryService_ getInstance_(Context context) {
        return new PoetryService_();
    }

    public List<Poetry> getLatest() {
        return PoetryDomain.getLatestPoetries(ListService.FIRST_PAGE);
    }

    public Poetry get(String id) throws AVException {
        AVQuery<Poetry> query = PoetryDomain.queryOf(Poetry.class);
        // include makes the author come back filled in with the poem instead of as a bare pointer.
        query.include("User");
        return query.get(id);
    }

    public List<PoetryComment> getComments() throws AVException {
        AVQuery<PoetryComment> query = PoetryDomain.queryOf(PoetryComment.class);
        // Only comments written by the logged-in user are returned; a guest gets requireUser's
        // error.
        query.whereEqualTo("User", UserService.requireUser());
        // Each comment's Poetry is fetched with it, so getParticipates can read the poem without a
        // second query.
        query.include("Poetry");
        // Newest first; getParticipates relies on this order for its own ordering.
        query.orderByDescending("createdAt");
        query.limit(ListService.FIRST_PAGE.getLimit());
        return query.find();
    }

    public void publish(String text) {
        AppUser user = UserService.requireUser();
        Poetry poetry = new Poetry(user);
        poetry.setPoetry(text);
        // PoetryDomain.assignUser receives both the user and the new poem.
        PoetryDomain.assignUser(user, poetry);
    }
}
