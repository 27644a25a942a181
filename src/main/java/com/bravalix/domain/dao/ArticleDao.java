package com.bravalix.domain.dao;

import android.content.Context;

import com.bravalix.domain.dao.framework.EntityDao;
import com.bravalix.poem.model.Article;

import java.util.List;

/**
 * The collected poems.
 */
public class ArticleDao extends EntityDao<Article> {

    public ArticleDao(Context context) {
        super(context, Article.class);
    }

    public long add(Article article) {
        return insert(article);
    }

    /**
     * One page of the articles in that order (its size, then the count skipped, as the list's paging gives them).
     */
    public List<Article> listPage(String order, int size, int offset) {
        return list(null, order, offset, size);
    }

    public List<Article> listAll(String order) {
        return list(null, order, 0, -1);
    }
}
