package com.bravalix.dao;

import android.content.Context;

import com.bravalix.domain.dao.TypeDao;
import com.bravalix.entity.Entities;
import com.bravalix.entity.SutraType;

import java.util.List;

/**
 * The kinds of the classical poems under their older names (see TypeDao; a SutraType is a PoemType).
 */
public class SutraTypeStore {

    private final TypeDao dao;

    public SutraTypeStore(Context context) {
        dao = new TypeDao(context);
    }

    public List<SutraType> listAll(String order) {
        return Entities.as(dao.listAll(order), SutraType.class);
    }
}
