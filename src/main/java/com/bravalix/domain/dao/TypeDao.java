/*
 * Lists every poem type row in the given order. Size -1 means EntityDao.list adds no LIMIT.
 */
package com.bravalix.domain.dao;

import android.content.Context;

import com.bravalix.domain.dao.framework.EntityDao;
import com.bravalix.poem.model.PoemType;

import java.util.List;

/**
 * The kinds of the classical poems (table poetry_type).
 */
public class TypeDao extends EntityDao<PoemType> {

    public TypeDao(Context context) {
        super(context, PoemType.class);
    }

    public List<PoemType> listAll(String order) {
        return list(null, order, 0, -1);
    }
}
