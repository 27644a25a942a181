/*
 * Builds the TreeNode root in one of two ways. With a ChildrenProvider, each item becomes a
 * top-level node and the provider supplies children recursively. With a TreeMatcher, the matcher
 * picks the top-level items and assigns the rest as children. The provider takes precedence when
 * both are set.
 */
package com.zalvatia.widget.tree;

import java.util.Collection;

/**
 * 树形结构的构建者，支持直接提供树形图特点的匹配器，和基于上游数据提供节点的提供者
 * 1, <p>基于匹配的树形结构构建（无序节点树），更关注于节点自身的特点如 id, pid，适用于无序的原始数据，如数据库 Cursor
 * 2, <p>基于提供的树形结构构建（有序节点树），更关注于各个节点间的互相关系，适用于有序的树形结构的数据如 json
 */
public class TreeBuilder<T> {

    protected ChildrenProvider<T> childProvider;
    protected TreeMatcher<T> matcher;

    /**
     * 构建树形结构
     */
    public TreeNode<T> build(Collection<? extends T> items, boolean expandAll) {
        TreeNode<T> root;
        if (childProvider != null) {
            root = createWithProvider(items, childProvider, expandAll);
        } else if (matcher != null) {
            root = createWithMatcher(items, matcher, expandAll);
        } else {
            // With neither strategy set, building fails rather than returning an empty tree.
            throw new NullPointerException("AfTreeable = null");
        }
        return root;
    }

    /**
     * 使用 ChildrenProvider 构建树形结构
     */
    public TreeNode<T> createWithProvider(Collection<? extends T> items, ChildrenProvider<T> provider, boolean expandAll) {
        return new TreeNode<>(items, provider, expandAll);
    }

    /**
     * 使用 TreeMatcher 构建树形结构
     */
    public TreeNode<T> createWithMatcher(Collection<? extends T> items, TreeMatcher<T> matcher, boolean expandAll) {
        return new TreeNode<>(items, matcher, expandAll);
    }
}
