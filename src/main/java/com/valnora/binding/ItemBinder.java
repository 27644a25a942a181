package com.valnora.binding;

import com.zalvatia.api.pager.items.ItemsPager;

/**
 * 列表的数据绑定器，用于已绑定一个例表的项目数据和列表视图的批量绑定
 */
public interface ItemBinder<T> extends ItemsPager<T>, ItemCallback<T>, ApHost {

    /**
     * 刷新列表
     */
    void refresh();
}
