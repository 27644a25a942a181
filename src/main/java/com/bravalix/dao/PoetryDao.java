/*
 * Reads the collected poems through ArticleDao and copies each into a Poetry by shared field
 * names. Deletion goes straight to the shared database, in Article's table, matched by the
 * poetry's ID.
 */
package com.bravalix.dao;

import android.content.Context;

import com.bravalix.domain.dao.ArticleDao;
import com.bravalix.domain.dao.framework.EntityDao;
import com.bravalix.domain.dao.framework.mapper.EntityMapper;
import com.bravalix.entity.Entities;
import com.bravalix.entity.Poetry;
import com.bravalix.poem.model.Article;

import java.util.List;

/**
 * The collected poems under their older names (see ArticleDao; a Poetry is an Article).
 */
public class PoetryDao {

    private final Context context;

    public PoetryDao(Context context) {
        this.context = context;
    }

    public List<Poetry> getList(String order) {
        return Entities.as(new ArticleDao(context).listAll(order), Poetry.class);
    }

    public void delete(Poetry poetry) {
        // The ID is passed as a bound argument to the "ID = ?" clause, not joined into the SQL.
        EntityDao.open(context).delete(EntityMapper.getTableName(Article.class), "ID = ?", new String[]{poetry.ID});
    }
}
