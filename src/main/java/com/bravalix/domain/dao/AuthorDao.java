package com.bravalix.domain.dao;

import com.zalvatia.application.AfApp;
import com.bravalix.domain.dao.framework.EntityDao;
import com.bravalix.poem.model.Poem;

import java.util.List;

/**
 * Random authors for a composed poem, taken from the classical poems stored on the device.
 */
public class AuthorDao extends EntityDao<Poem> {

    public AuthorDao() {
        super(AfApp.get(), Poem.class);
    }

    public String randomAuthor() {
        List<Poem> poems = list(null, "RANDOM()", 0, 1);
        if (poems.isEmpty()) {
            throw new com.zalvatia.e.UserMessageException("诗库还在准备中，请稍后再试");
        }
        return poems.get(0).Author;
    }
}
