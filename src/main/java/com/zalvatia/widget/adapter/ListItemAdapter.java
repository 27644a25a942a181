/*
 * Adapts a list of items to a BaseAdapter and adds a select mode on top. getView makes one
 * ItemHolder per new row view and stores it in the view's tag, so recycled rows reuse their
 * holder; bindingItem then gives each row its item and, in select mode, its checked or unchecked
 * status. checked holds one Boolean per position and checkedCount how many are true: clearChecked
 * rebuilds checked all false, and onItemClicked flips entries. The item mutators change dataList
 * in place and leave checked as it is. Each change to the items or the checks ends with
 * notifyDataSetChanged, so the list redraws.
 */
package com.zalvatia.widget.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.zalvatia.api.adapter.ItemViewer;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * The adapter of a list over its items, with a select mode: while it is on, a click on an item
 * checks or unchecks it (only one with singleChoice).
 */
public abstract class ListItemAdapter<T> extends BaseAdapter implements com.zalvatia.b.a.ItemsAdapter<T> {

    protected Context context;
    protected List<T> dataList;
    protected int checkedCount;
    protected boolean singleChoice;
    protected boolean selectMode;
    protected List<Boolean> checked = new ArrayList<>();

    public ListItemAdapter(Context context, List<T> list) {
        this.context = context;
        // A null list becomes a new empty ArrayList; any other list is kept as given, and the
        // mutators below change that same list.
        this.dataList = list == null ? new ArrayList<T>() : list;
    }

    /**
     * The holder of a new item view.
     */
    protected abstract ItemHolder<T> newItemHolder(int viewType);

    @NonNull
    public View inflateItem(ItemViewer<T> creator, ViewGroup parent) {
        return creator.onCreateView(LayoutInflater.from(parent.getContext()), parent);
    }

    @SuppressWarnings("unchecked")
    public void bindingItem(View view, ItemViewer<T> holder, int position) {
        // Outside select mode every row gets NONE; in it, each row gets SELECTED or UNSELECT from
        // isChecked. Only ItemHolders are told the status; other viewers are just bound.
        ItemHolder.SelectStatus status = ItemHolder.SelectStatus.NONE;
        if (selectMode) {
            status = isChecked(position) ? ItemHolder.SelectStatus.SELECTED : ItemHolder.SelectStatus.UNSELECT;
        }
        if (holder instanceof ItemHolder) {
            ((ItemHolder<T>) holder).setSelectStatus(get(position), status);
        }
        holder.bindItemView(view, get(position), position);
    }

    @Override
    @SuppressWarnings("unchecked")
    public View getView(int position, View convertView, ViewGroup parent) {
        ItemViewer<T> holder;
        // A new row view gets its holder stored as its tag, and that tag is what the else branch
        // casts back when the view is recycled.
        if (convertView == null) {
            holder = newItemHolder(getItemViewType(position));
            convertView = inflateItem(holder, parent);
            convertView.setTag(holder);
        } else {
            holder = (ItemViewer<T>) convertView.getTag();
        }
        bindingItem(convertView, holder, position);
        return convertView;
    }

    @Override
    public int getCount() {
        return dataList.size();
    }

    @Override
    public Object getItem(int position) {
        return get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is simply the position.
        return position;
    }

    public T get(int position) {
        return dataList.get(position);
    }

    // select mode

    public boolean isSelectMode() {
        return selectMode;
    }

    private boolean isChecked(int position) {
        // Positions past the end of checked count as unchecked. For example, if one item was added
        // after the last clear, checked has 3 entries for 4 items, and position 3 gives false.
        return position < checked.size() && checked.get(position);
    }

    /**
     * Starts the select mode with the item at id checked (none for an id out of range).
     */
    public boolean beginSelect(int id, boolean scrollToVisible) {
        // A second call while select mode is already on returns false and leaves the checks
        // untouched.
        if (selectMode) {
            return false;
        }
        selectMode = true;
        // clearChecked resets checkedCount to 0, so only the range test decides. An id of -1, as
        // beginSelect() passes, checks nothing.
        clearChecked();
        if (id > -1 && id < getCount() && checkedCount == 0) {
            checked.set(id, true);
            checkedCount = 1;
        }
        notifyDataChanged();
        return true;
    }

    public boolean closeSelect() {
        if (!selectMode) {
            return false;
        }
        selectMode = false;
        clearChecked();
        return true;
    }

    public void clearChecked() {
        checked = new ArrayList<>();
        for (int i = 0; i < getCount(); i++) {
            checked.add(false);
        }
        checkedCount = 0;
        notifyDataChanged();
    }

    public List<T> getSelectedItems() {
        List<T> selected = new ArrayList<>();
        for (int i = 0; i < getCount(); i++) {
            // Outside select mode the result is empty.
            if (selectMode && isChecked(i)) {
                selected.add(get(i));
            }
        }
        return selected;
    }

    public int getCheckedCount() {
        return checkedCount;
    }

    /**
     * In select mode, checks or unchecks the item.
     */
    public void onItemClicked(int position) {
        if (!selectMode || position < 0 || position >= getCount()) {
            return;
        }
        // Pads checked with false for items added since the last clear, so that set(position)
        // stays in range.
        while (checked.size() < getCount()) {
            checked.add(false);
        }
        // Single choice sets every entry to whether it is the clicked position. Clicking the
        // checked row again keeps it checked, and the count stays 1.
        if (singleChoice) {
            for (int i = 0; i < checked.size(); i++) {
                checked.set(i, i == position);
            }
            checkedCount = 1;
        } else {
            checked.set(position, !checked.get(position));
            // After the toggle, for example, a count of 2 with this row now unchecked becomes 1.
            checkedCount += checked.get(position) ? 1 : -1;
        }
        notifyDataChanged();
    }

    // the items

    public void notifyDataChanged() {
        notifyDataSetChanged();
    }

    public boolean addAll(@NonNull Collection<? extends T> collection) {
        // The list is redrawn even when addAll changed nothing.
        boolean changed = dataList.addAll(collection);
        notifyDataChanged();
        return changed;
    }

    public void setData(@NonNull List<T> items) {
        // items must be a different list from dataList: clearing first would empty both, and
        // nothing would be copied back.
        dataList.clear();
        dataList.addAll(items);
        notifyDataChanged();
    }

    public T set(int index, T item) {
        T old = dataList.set(index, item);
        notifyDataChanged();
        return old;
    }

    @Override
    public void add(int index, T item) {
        dataList.add(index, item);
        notifyDataChanged();
    }

    public T remove(int index) {
        T old = dataList.remove(index);
        notifyDataChanged();
        return old;
    }

    @Override
    public void add(T item) {
        // This single-item add puts the item at the front, not at the end.
        dataList.add(0, item);
        notifyDataChanged();
    }

    @Override
    public int size() {
        return dataList.size();
    }

    @Override
    public void notifyItemsChanged() {
        notifyDataChanged();
    }

    @Override
    public List<T> getItems() {
        // This is dataList itself, so changing it bypasses the notify calls.
        return dataList;
    }
}
