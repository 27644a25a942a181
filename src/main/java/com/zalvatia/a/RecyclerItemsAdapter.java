/*
 * Adapts a caller-held list to a RecyclerView. Each new holder gets its own item viewer from
 * onCreateItemViewer(viewType), which inflates the item view and later binds items to it.
 * Counting, lookup and additions all act on that same list, and each addition refreshes the whole
 * list.
 */
package com.zalvatia.a;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import java.util.List;

/**
 * The adapter of a RecyclerView list page over its items: the item viewer of each view type
 * (onCreateItemViewer(viewType)) makes and binds the item views.
 */
public abstract class RecyclerItemsAdapter<T> extends RecyclerView.Adapter<RecyclerItemsAdapter.Holder<T>> implements com.zalvatia.b.a.ItemsAdapter<T> {

    protected final Context context;
    /**
     * This is the caller's list itself, not a copy, so changes made to it directly do not show
     * until notifyItemsChanged().
     */
    protected final List<T> list;

    public RecyclerItemsAdapter(Context context, List<T> list) {
        this.context = context;
        this.list = list;
    }

    /**
     * The item viewer for a new item view.
     */
    public abstract com.zalvatia.b.a.AfItemViewer<T> onCreateItemViewer(int viewType);

    /**
     * How many items the list shows.
     */
    public int getCount() {
        return list.size();
    }

    public T get(int position) {
        return list.get(position);
    }

    @Override
    public int getItemCount() {
        return getCount();
    }

    @Override
    public Holder<T> onCreateViewHolder(ViewGroup parent, int viewType) {
        com.zalvatia.b.a.AfItemViewer<T> viewer = onCreateItemViewer(viewType);
        // The viewer is kept in the holder, so binding always goes through the viewer that made
        // the view.
        return new Holder<>(viewer, viewer.onCreateView(LayoutInflater.from(parent.getContext()), parent));
    }

    @Override
    public void onBindViewHolder(Holder<T> holder, int position) {
        holder.viewer.bindItemView(holder.itemView, get(position), position);
    }

    @Override
    public void add(T item) {
        list.add(item);
        // Redraws every row rather than reporting a single insertion.
        notifyItemsChanged();
    }

    @Override
    public void add(int index, T item) {
        list.add(index, item);
        // An index outside 0..size() throws before any notification.
        notifyItemsChanged();
    }

    @Override
    public int size() {
        return list.size();
    }

    @Override
    public void notifyItemsChanged() {
        notifyDataSetChanged();
    }

    @Override
    public List<T> getItems() {
        return list;
    }

    static class Holder<T> extends RecyclerView.ViewHolder {

        final com.zalvatia.b.a.AfItemViewer<T> viewer;

        Holder(com.zalvatia.b.a.AfItemViewer<T> viewer, android.view.View view) {
            super(view);
            this.viewer = viewer;
        }
    }
}
