/*
 * Places unordered items: isRoot picks top level, isChild links parents.
 */
package com.zalvatia.widget.tree;

/**
 * 树形数据节点的匹配器，用于把无需的节点数据关联到符合的树形结构中
 */
public interface TreeMatcher<T> {
    boolean isRoot(T node);
    boolean isChild(T child, T root);
}
