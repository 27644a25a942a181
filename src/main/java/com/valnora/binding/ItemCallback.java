package com.valnora.binding;

import com.zalvatia.api.query.ViewQuery;

/**
 * 列表中没个项目的回调
 */
public interface ItemCallback<T> {

    /**
     * 在数据更新到视图时调用，该回调用于进行点击事件/长按事件的绑定
     * @param holder 视图容器
     * @param item 数据
     * @param position 列表位置
     */
    void bindItem(ViewQuery<? extends ViewQuery> holder, T item, int position);
}
