/*
 * List adapter that shows a tree as a flat list of the rows reachable through expanded nodes.
 * Every data change rebuilds the whole tree from items with treeBuilder and then calls refresh.
 * refresh copies expansion state from the previous visible nodes onto matching new nodes, then
 * refills visibleNodes and dataList in the same depth-first order, so one list position indexes
 * both. A click toggles expansion, or in select mode toggles selection on a leaf, and selection
 * lives in each TreeNode's selected flag.
 */
package com.zalvatia.widget.tree;

import android.support.annotation.NonNull;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import com.zalvatia.api.adapter.ItemViewer;
import com.zalvatia.widget.adapter.ItemHolder;
import com.zalvatia.widget.adapter.ListItemAdapter;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * 基于树形结构的适配器，只显示已经展开的树形节点
 */
public abstract class TreeAdapter<T> extends ListItemAdapter<T> implements AdapterView.OnItemClickListener {

    /**
     * Flat source data the tree is rebuilt from; set, add and remove index into this list, not
     * into visible rows.
     */
    protected List<T> items = new ArrayList<T>();
    protected TreeNode<T> rootNode;
    protected TreeNode<T> selectedNode;
    /**
     * build throws NullPointerException unless a ChildrenProvider or TreeMatcher has been assigned
     * to this builder, so one must be in place before data arrives.
     */
    protected TreeBuilder<T> treeBuilder = new TreeBuilder<T>();
    protected boolean expandAll = false;
    /**
     * Visible rows in display order, parallel to dataList and rebuilt by refresh.
     */
    protected List<TreeNode<T>> visibleNodes = new ArrayList<TreeNode<T>>();

    /**
     * 树形适配器的构造方法
     */
    protected TreeAdapter() {
        super(null, null);
    }

    /**
     * 定义树形节点的 ViewHolder
     */
    protected abstract NodeHolder<T> createNodeHolder(int layout);

    @Override
    protected ItemHolder<T> newItemHolder(int layout) {
        return createNodeHolder(layout);
    }

    /**
     * 将视图用 wrapView 方法包装，用于设置树的缩进
     */
    @NonNull
    @Override
    public View inflateItem(ItemViewer<T> creator, ViewGroup parent) {
        View view = super.inflateItem(creator, parent);
        return creator instanceof NodeHolder ? ((NodeHolder) creator).wrapView(view, this) : view;
    }

    @Override
    public void bindingItem(View view, ItemViewer<T> holder, int position) {
        NodeHolder<T> nodeHolder = (NodeHolder<T>) holder;
        TreeNode<T> node = visibleNodes.get(position);
        nodeHolder.setNode(node);
        // The status is NONE outside select mode; otherwise it comes from the node's own selected
        // flag.
        ItemHolder.SelectStatus state = ItemHolder.SelectStatus.NONE;
        if (isSelectMode()) {
            state = node.selected ? ItemHolder.SelectStatus.SELECTED : ItemHolder.SelectStatus.UNSELECT;
        }
        nodeHolder.setSelectStatus(node.value, state);
        nodeHolder.bindItemView(view, node.value, position);
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        onItemClicked(position);
    }

    @Override
    public void onItemClicked(int position) {
        TreeNode<T> node = visibleNodes.get(position);
        // Only leaves are selectable, so tapping a branch in select mode still expands or
        // collapses it.
        if (isSelectMode() && isLeaf(node.value, position)) {
            int changed = checkedCount;
            if (singleChoice) {
                if (selectedNode != null) {
                    selectedNode.selected = false;
                }
                selectedNode = node;
                selectedNode.selected = true;
                changed = 1;
            } else {
                node.selected = !node.selected;
                // Example: with checkedCount 2, selecting another leaf makes 3 and deselecting one
                // makes 1.
                changed += node.selected ? 1 : -1;
            }
            super.onItemClicked(position);
            // The count computed here is written after the superclass call, so it is the value
            // that remains.
            checkedCount = changed;
        } else {
            node.expanded = !node.expanded;
            refresh();
        }
    }

    /**
     * 判断是否可选中项目
     * @param position 例表位置
     * @param bean 数据
     */
    protected boolean isLeaf(T bean, int position) {
        TreeNode<T> node = visibleNodes.get(position);
        // A leaf is a node whose children list is null or empty.
        return node == null || node.children == null || node.children.size() == 0;
    }

    @Override
    public boolean addAll(@NonNull Collection<? extends T> collection) {
        boolean result = items.addAll(collection);
        rootNode = treeBuilder.build(items, expandAll);
        // restoreState runs against the old visible rows before refresh recollects them, carrying
        // expansion over to equal values in the rebuilt tree.
        restoreState(rootNode, visibleNodes);
        refresh();
        return result;
    }

    @Override
    public void setData(@NonNull List<T> newItems) {
        items = new ArrayList<T>(newItems);
        rootNode = treeBuilder.build(items, expandAll);
        refresh();
    }

    @Override
    public T set(int index, T item) {
        T oldItem = null;
        // Out-of-range indexes are ignored and return null without a rebuild.
        if (index < items.size()) {
            oldItem = items.set(index, item);
            rootNode = treeBuilder.build(items, expandAll);
            refresh();
        }
        return oldItem;
    }

    @Override
    public void add(int index, T item) {
        if (index <= items.size()) {
            items.add(index, item);
            rootNode = treeBuilder.build(items, expandAll);
            refresh();
        }
    }

    @Override
    public T remove(int index) {
        T oldItem = null;
        if (index < items.size()) {
            oldItem = items.remove(index);
            rootNode = treeBuilder.build(items, expandAll);
            refresh();
        }
        return oldItem;
    }

    /**
     * 收集可见节点
     */
    public void collectVisible(List<T> items, List<TreeNode<T>> nodes, TreeNode<T> node) {
        // Pre-order walk that skips the subtrees of collapsed nodes and never adds the node it
        // starts from. Example: a root with expanded A (child A1) and collapsed B (child B1)
        // yields A, A1, B.
        if (node.expanded && node.children != null) {
            for (TreeNode<T> child : node.children) {
                nodes.add(child);
                items.add(child.value);
                collectVisible(items, nodes, child);
            }
        }
    }

    /**
     * 恢复状态
     * @param target 新的节点
     * @param olds 旧的的节点
     */
    protected void restoreState(TreeNode<T> target, List<TreeNode<T>> olds) {
        // Each call works on its own copy of the candidate list, so removing a match narrows the
        // candidates only for this node's subtree.
        List<TreeNode<T>> news = new ArrayList<TreeNode<T>>(olds);
        for (TreeNode<T> old : olds) {
            if (target == old) {
                news.remove(old);
                break;
            } else if (old.value.equals(target.value)) {
                news.remove(old);
                target.expanded = old.expanded;
                break;
            }
        }
        if (target.children != null && target.children.size() > 0) {
            for (TreeNode<T> child : target.children) {
                restoreState(child, news);
            }
        }
    }

    /**
     * 刷新可视部分
     */
    protected void refresh() {
        // This must run before visibleNodes is cleared, because it reads the previous visible
        // rows.
        restoreState(rootNode, visibleNodes);
        dataList.clear();
        visibleNodes.clear();
        collectVisible(dataList, visibleNodes, rootNode);
        if (isSelectMode()) {
            // This calls the superclass clearChecked directly and bypasses the override below, so
            // the tree's selected flags survive expanding or collapsing in select mode.
            super.clearChecked();
        } else {
            notifyDataChanged();
        }
    }

    @Override
    public void clearChecked() {
        if (isSelectMode()) {
            clearSelection(rootNode);
        }
        super.clearChecked();
    }

    private void clearSelection(TreeNode<T> node) {
        node.selected = false;
        if (node.children != null && node.children.size() > 0) {
            for (TreeNode<T> child : node.children) {
                clearSelection(child);
            }
        }
    }

    @Override
    public boolean beginSelect(int id, boolean scrollToVisible) {
        if (!isSelectMode() && getCount() > 0) {
            clearSelection(rootNode);
            // On entering select mode every flag is cleared first. An id within the visible rows
            // becomes the single selected row with a count of 1, while -1 preselects nothing.
            if (id > -1 && id < visibleNodes.size()) {
                visibleNodes.get(id).selected = true;
                checkedCount = 1;
            }
        }
        return super.beginSelect(id, scrollToVisible);
    }

    @Override
    public boolean closeSelect() {
        if (super.closeSelect()) {
            selectedNode = null;
            return true;
        }
        return false;
    }

    @Override
    public List<T> getSelectedItems() {
        ArrayList<T> selectedItems = new ArrayList<T>();
        // Walks the whole tree, rows hidden under collapsed nodes included; outside select mode
        // the result is empty.
        if (isSelectMode()) {
            collectSelected(selectedItems, rootNode);
        }
        return selectedItems;
    }

    private void collectSelected(List<T> selectedItems, TreeNode<T> node) {
        if (node.selected) {
            selectedItems.add(node.value);
        }
        if (node.children != null && node.children.size() > 0) {
            for (TreeNode<T> child : node.children) {
                collectSelected(selectedItems, child);
            }
        }
    }
}
