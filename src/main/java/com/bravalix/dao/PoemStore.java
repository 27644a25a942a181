package com.bravalix.dao;

import android.content.Context;

import com.bravalix.domain.dao.PoemDao;
import com.bravalix.entity.Entities;
import com.bravalix.entity.SutraPoetry;

import java.util.List;

/**
 * The classical poems under their older names (see PoemDao; a SutraPoetry is a Poem).
 */
public class PoemStore {

    private final PoemDao dao;

    public PoemStore(Context context) {
        dao = new PoemDao(context);
    }

    public List<SutraPoetry> listAll(String order) {
        return Entities.as(dao.listAll(order), SutraPoetry.class);
    }

    public List<SutraPoetry> listWhere(String where) {
        return Entities.as(dao.listWhere(where), SutraPoetry.class);
    }
}
