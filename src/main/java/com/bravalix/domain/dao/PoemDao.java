/*
 * Each list call passes offset 0 and size -1 to EntityDao.list, so no LIMIT is added and every
 * matching row comes back. The where and order text go into the SQL as given.
 */
package com.bravalix.domain.dao;

import android.content.Context;

import com.bravalix.domain.dao.framework.EntityDao;
import com.bravalix.poem.model.Poem;

import java.util.List;

/**
 * The classical poems (table poetry_sutra).
 */
public class PoemDao extends EntityDao<Poem> {

    public PoemDao(Context context) {
        super(context, Poem.class);
    }

    public List<Poem> listAll(String order) {
        return list(null, order, 0, -1);
    }

    public List<Poem> listWhere(String where) {
        return list(where, null, 0, -1);
    }

    public List<Poem> listWhere(String where, String order) {
        return list(where, order, 0, -1);
    }
}
