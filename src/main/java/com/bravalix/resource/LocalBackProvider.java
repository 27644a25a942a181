/*
 * Serves as the last fallback for backgrounds, built from local poetry drafts. Both methods use
 * the same filter: findByPoint(20) when the points system is enabled, findAll otherwise.
 */
package com.bravalix.resource;

import com.points.PointManager;
import com.bravalix.domain.PoetryQuery;
import com.bravalix.model.CardDraft;
import com.bravalix.poem.model.CardItem;

import java.util.ArrayList;
import java.util.List;

public class LocalBackProvider {

    public String getBackListText() {
        // Hashes only the number of matching drafts, not their content, so the text changes only
        // when that count changes.
        return com.zalvatia.k.c.Md5.hash(String.valueOf(PointManager.getInstance().isEnabled()
                ? PoetryQuery.countByPoint(20) : PoetryQuery.countAll()));
    }

    public List<CardItem> getBacks() {
        List<CardDraft> drafts;
        if (PointManager.getInstance().isEnabled()) {
            drafts = PoetryQuery.findByPoint(20);
        }else{
            drafts = PoetryQuery.findAll();
        }
        List<CardItem> backs = new ArrayList<>();
        for (CardDraft draft : drafts) {
            backs.add(new CardItem(draft));
        }
        return backs;
    }
}
