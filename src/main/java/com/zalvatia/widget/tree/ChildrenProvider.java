/*
 * Supplies a node's direct children for ordered tree building.
 */
package com.zalvatia.widget.tree;

import java.util.Collection;

/**
 * 树形结构的子集提供者
 */
public interface ChildrenProvider<T> {
    Collection<T> getChildren(T node);
}
