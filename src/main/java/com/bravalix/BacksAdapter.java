/*
 * Lists the backgrounds plus one extra cell at the end, which is the position equal to the list
 * size. A TextItemHolder builds each row from four strings (face path, name, status, in-use mark)
 * and puts them into four views.
 */
package com.bravalix;

import android.app.Activity;

import com.bravalix.application.AppPaths;
import com.bravalix.entity.Background;
import com.bravalix.kernel.R;

import java.util.List;

/**
 * The backgrounds, and last the cell that picks an image of the user's own.
 */
class BacksAdapter extends com.zalvatia.widget.a.SelectListAdapter<Background> {

    BacksAdapter(BacksActivity owner, Activity activity, List<Background> backgrounds) {
        super(activity, backgrounds);
    }

    @Override
    public int getCount() {
        // The count is one more than the data; for example, 5 backgrounds give 6 cells, and the
        // sixth is the custom cell.
        return super.getCount() + 1;
    }

    /**
     * The background, or null for the last cell.
     */
    @Override
    public Background get(int position) {
        return position < dataList.size() ? super.get(position) : null;
    }

    @Override
    protected com.zalvatia.widget.a.SelectItemHolder<Background> newHolder(int viewType) {
        // Status is chosen in this order: downloaded, then downloading, then a price when Point is
        // above zero and b() returns false, and otherwise the free text. The in-use mark appears
        // only for a downloaded background whose Name equals the current background's.
        return new TextItemHolder<>(R.layout.listitem_back, back -> back == null
                ? new String[]{null, "自定义背景", "选择图片", null}
                : new String[]{back.getFacePath(), back.Name, back.isDownloaded() ? "已下载"
                : AppPaths.isDownloading(back) ? "正在下载"
                : back.Point > 0 && !com.andadvert.a_2.a().b() ? back.Point + com.andadvert.a_2.a().e() : "免费",
                back.isDownloaded() && back.Name.equals(AppPaths.getCurrentBackground().Name) ? "使用中" : null},
                R.id.lb_face, R.id.lb_name, R.id.lb_point, R.id.lb_using);
    }
}
