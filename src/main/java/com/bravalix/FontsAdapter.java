/*
 * Binds each Font to a listitem_back row through TextItemHolder: its face path, its name, a status
 * text and a marker. The marker is null, and so hidden, unless the font is downloaded and its name
 * matches FontManager's current font.
 */
package com.bravalix;

import android.app.Activity;

import com.bravalix.application.FontManager;
import com.bravalix.entity.Font;
import com.bravalix.kernel.R;

import java.util.List;

/**
 * The fonts of the grid.
 */
class FontsAdapter extends com.zalvatia.widget.a.SelectListAdapter<Font> {

    FontsAdapter(FontsActivity owner, Activity activity, List<Font> fonts) {
        super(activity, fonts);
    }

    @Override
    protected com.zalvatia.widget.a.SelectItemHolder<Font> newHolder(int viewType) {
        // The status is 已下载 for a downloaded font. Otherwise it is the points plus e()'s string
        // when Point > 0 and b() is false, and 免费 in every other case.
        return new TextItemHolder<>(R.layout.listitem_back, font -> new String[]{font.getFacePath(), font.Name,
                font.isDownloaded() ? "已下载"
                : font.Point > 0 && !com.andadvert.a_2.a().b() ? font.Point + com.andadvert.a_2.a().e() : "免费",
                font.isDownloaded() && font.Name.equals(FontManager.getCurrentFont().Name) ? "使用中" : null},
                R.id.lb_face, R.id.lb_name, R.id.lb_point, R.id.lb_using);
    }
}
