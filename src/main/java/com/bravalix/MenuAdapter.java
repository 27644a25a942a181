/*
 * Binds each SideMenuItem into a listitem_common row: the title text, the icon drawn to the left
 * of it, and a typeface loaded from the current font's file.
 */
package com.bravalix;

import android.app.Activity;
import android.graphics.Typeface;
import android.widget.TextView;

import com.bravalix.application.FontService;
import com.bravalix.kernel.R;

import java.util.List;

/**
 * The side menu's items, with their icons, in the current font.
 */
class MenuAdapter extends com.zalvatia.widget.a.SelectListAdapter<SideMenuItem> {

    MenuAdapter(MenuFragment fragment, Activity activity, List<SideMenuItem> items) {
        super(activity, items);
    }

    @Override
    protected com.zalvatia.widget.a.SelectItemHolder<SideMenuItem> newHolder(int viewType) {
        return new com.zalvatia.widget.a.SelectItemHolder<SideMenuItem>(R.layout.listitem_common) {
            @Override
            protected boolean onBinding(SideMenuItem item, int position, SelectState status) {
                TextView title = findView(R.id.lc_title);
                title.setText(item.title);
                title.setCompoundDrawablesWithIntrinsicBounds(item.icon, 0, 0, 0);
                try {
                    // The font file is read on every binding, so a changed current font shows as
                    // soon as rows are bound again. A missing or unreadable file throws, and the
                    // catch leaves the previous typeface in place.
                    title.setTypeface(Typeface.createFromFile(FontService.getCurrentFont().getFontUrl()));
                } catch (Throwable e) {
                    // the font is not there: the default one stays
                }
                return false;
            }
        };
    }
}
