/*
 * Builds font themes from local drafts as the last fallback in FontSourceChain: findByPoint(20)
 * when the points system is enabled, findAll otherwise, with each draft wrapped in a ThemeItem.
 */
package com.bravalix.resource;

import com.points.PointManager;
import com.bravalix.domain.SimplePoemQuery;
import com.bravalix.model.ThemeDraft;
import com.bravalix.poem.model.ThemeItem;

import java.util.ArrayList;
import java.util.List;

public class LocalFontProvider {

    public List<ThemeItem> getFonts() {
        List<ThemeDraft> drafts;
        if (PointManager.getInstance().isEnabled()) {
            drafts = SimplePoemQuery.findByPoint(20);
        }else{
            drafts = SimplePoemQuery.findAll();
        }
        List<ThemeItem> fonts = new ArrayList<>();
        for (ThemeDraft draft : drafts) {
            fonts.add(new ThemeItem(draft));
        }
        return fonts;
    }
}
