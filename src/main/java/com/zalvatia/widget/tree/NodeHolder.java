/*
 * Item holder for tree rows. TreeAdapter wraps each inflated view with wrapView and passes in the
 * row's TreeNode through setNode before binding. onBinding then gives the node's value, depth and
 * expanded flag to the subclass's bindNode. It indents the row by depth unless bindNode reports
 * the row fully handled.
 */
package com.zalvatia.widget.tree;

import android.annotation.SuppressLint;
import android.os.Build;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.zalvatia.widget.adapter.ItemHolder;

/**
 * 用户绑定树形节点的视图
 */
public abstract class NodeHolder<T> extends ItemHolder<T> {

    /**
     * Indent per tree level in pixels; 35 holds only until onViewCreated replaces it with 20dp.
     */
    protected int indentWidth = 35;
    protected TreeNode<T> node = null;
    protected View itemView = null;
    protected LinearLayout wrapper = null;
    protected TreeAdapter<T> owner = null;

    public NodeHolder() {
        super();
    }

    public NodeHolder(int layout) {
        super(layout);
    }

    /**
     * 在视图创建完成后
     */
    @Override
    public void onViewCreated() {
        super.onViewCreated();
        // Converts 20dp to pixels: at density 2.0 this gives 40.5, truncated to 40.
        indentWidth = (int) (getContext().getResources().getDisplayMetrics().density * 20f + 0.5f);
    }

    /**
     * 装饰面
     */
    @SuppressLint("NewApi")
    public View wrapView(View view, TreeAdapter<T> adapter) {
        owner = adapter;
        itemView = view;
        // 设置 itemView 不可聚焦
        itemView.setFocusable(false);
        // The wrapper takes over the item's background and the item becomes transparent, so the
        // background spans the whole row, indent padding included.
        wrapper = new LinearLayout(view.getContext());
        wrapper.setOrientation(LinearLayout.HORIZONTAL);
        wrapper.setGravity(Gravity.CENTER_VERTICAL);
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
            // 设置原先 ListView 的 item 背景给 LinearLayout（Self）
            wrapper.setBackgroundDrawable(view.getBackground());
        } else {
            wrapper.setBackground(view.getBackground());
        }
        // 设置 ListView 字节点背景为透明
        view.setBackgroundResource(android.R.color.transparent);
        // 获取原先的LayoutParams，将自身LayoutParams像它看齐
        ViewGroup.LayoutParams params = view.getLayoutParams();
        wrapper.addView(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // The wrapper inherits the item's original layout params so it fills the slot the item
        // would have had.
        if (params != null) {
            wrapper.setLayoutParams(params);
        }
        return wrapper;
    }

    /**
     * When bindNode returns false, the wrapper gets a left padding of depth times indentWidth,
     * e.g. depth 2 with indentWidth 40 gives 80px; top-level rows have depth 0 and get none.
     */
    @Override
    protected boolean onBinding(T bean, int position, ItemHolder.SelectStatus selected) {
        // Before wrapping or setNode, the bean is bound as an unexpanded depth-0 row with no
        // indent.
        if (wrapper == null || node == null) {
            // 未被装饰（包装）前
            return bindNode(bean, position, 0, false, selected);
        }
        // 是否已经处理完
        if (!bindNode(node.value, position, node.depth, node.expanded, selected)) {
            // 处理根节点和缩进
            wrapper.setPadding(node.depth * indentWidth, 0, 0, 0);
            return false;
        }
        return true;
    }

    public void setNode(TreeNode<T> node) {
        this.node = node;
    }

    /**
     * 绑定树形节点的视图
     * @param model 实体
     * @param depth 节点的深度
     * @param expanded 是否展开
     * @param selected 选择状态
     * @return 是否已经处理完毕
     */
    protected abstract boolean bindNode(T model, int position, int depth, boolean expanded, ItemHolder.SelectStatus selected);

}
