package com.zalvatia.widget.tree;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * 树形结构的节点类
 */
public class TreeNode<T> {

    /**
     * 一个业务数据 Model
     */
    public T value = null;
    /**
     * 所在树的深度（0为根节点）
     */
    public int depth = 0;
    /**
     * 是否呈展开状态
     */
    public boolean expanded = false;
    /**
     * 是否被选中
     */
    public boolean selected = false;
    /**
     * 第一层分支下的字节点
     */
    public List<TreeNode<T>> children = null;

    /**
     * 构造子节点
     */
    public TreeNode(TreeNode<T> parent, T valueInfo, boolean expand) {
        value = valueInfo;
        // Parent must be non-null. The hidden root sits at depth -1, so the first visible level
        // gets depth 0.
        depth = parent.depth + 1;
        expanded = expand;
    }

    /**
     * 使用 TreeMatcher 创建一个树和树的节点（无序的树）
     *
     * @param items     所有的可能是该树中一个节点的数据
     * @param matcher   树形节点匹配器
     * @param expandAll 是否默认展开子节点（默认不展开）
     */
    public TreeNode(Collection<? extends T> items, TreeMatcher<T> matcher, boolean expandAll) {
        // 根节点
        expanded = true;
        // This node is only a holder: depth -1 and always expanded, so its first level is listed
        // by the adapter.
        depth = -1;
        // 构造子节点部分
        children = new ArrayList<TreeNode<T>>();
        // 从根节点开始匹配所有的根节点
        List<T> remains = new ArrayList<T>(items);
        for (T next : items) {
            if (matcher.isRoot(next)) {
                // Roots are taken out so the child matching below can never attach them under
                // another node.
                remains.remove(next);
                children.add(new TreeNode<T>(this, next, expandAll));
            }
        }
        // 查找并构建子节点
        for (TreeNode<T> item : children) {
            // Branches draw from remains depth-first, so an item matching several parents joins
            // the first one visited. Items matching no reachable parent never enter the tree.
            item.attachChildren(remains, matcher, expandAll);
        }
    }

    /**
     * 使用 ChildrenProvider 创建一个树和树的节点（有序的树）
     *
     * @param items     所有的可能是该树中一个节点的数据
     * @param provider  包含新返回的树形节点的 Children 的提供者
     * @param expandAll 是否默认展开子节点（默认不展开）
     */
    public TreeNode(Collection<? extends T> items, ChildrenProvider<T> provider, boolean expandAll) {
        // 根节点
        expanded = true;
        depth = -1;
        // 构造子节点部分
        children = new ArrayList<TreeNode<T>>();
        // 为每个数据创建第一层节点
        for (T next : items) {
            children.add(new TreeNode<T>(this, next, provider, expandAll));
        }
    }

    /**
     * 使用 ChildrenProvider 创建一个子节点
     *
     * @param parent    父节点
     * @param current   该子节点提供的业务数据
     * @param provider  包含新返回的树形节点的 Children 的提供者
     * @param expandAll 是否默认展开子节点（默认不展开）
     */
    protected TreeNode(TreeNode<T> parent, T current, ChildrenProvider<T> provider, boolean expandAll) {
        this(parent, current, expandAll);
        // A null result leaves children null, which marks a leaf. An empty collection gives an
        // empty list.
        Collection<T> children = provider.getChildren(current);
        if (children != null) {
            this.children = new ArrayList<TreeNode<T>>();
            for (T next : children) {
                this.children.add(new TreeNode<T>(this, next, provider, expandAll));
            }
        }
    }

    /**
     * 在匹配到一个树的节点后查找并创建对应的子节点
     * @param items     所有的可能是该树中一个节点的数据
     * @param matcher   树形节点匹配器
     * @param expandAll 是否默认展开子节点（默认不展开）
     */
    protected void attachChildren(List<? extends T> items, TreeMatcher<T> matcher, boolean expandAll) {
        // 构造子节点部分
        children = new ArrayList<TreeNode<T>>();
        // 匹配当前节点的子节点
        for (T next : new ArrayList<T>(items)) {
            // Iterates a copy because matched items are removed from the shared list inside the
            // loop.
            if (matcher.isChild(next, value)) {
                children.add(new TreeNode<T>(this, next, expandAll));
                items.remove(next);
            }
        }
        // 搜索各个子节点的节点
        if (children.size() > 0) {
            for (TreeNode<T> item : children) {
                item.attachChildren(items, matcher, expandAll);
            }
        } else {
            // Leaves keep null children, the same shape the provider constructor gives.
            children = null;
        }
    }

}
