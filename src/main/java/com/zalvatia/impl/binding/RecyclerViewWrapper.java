/*
 * Adapts a ListAdapter to a RecyclerView by acting as the RecyclerView's adapter itself. Positions
 * run through the header views, then the adapter's items, then the footer views. Header and footer
 * views are shown as they are. Each adapter item gets a FrameLayout holder whose child comes from
 * ListAdapter.getView, with the previous child offered for reuse. ListAdapter changes reach the
 * RecyclerView through a DataSetObserver, and clicks on item frames become AdapterView-style
 * callbacks with positions that exclude headers.
 */
package com.zalvatia.impl.binding;

import android.database.DataSetObserver;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ListAdapter;

import com.zalvatia.api.adapter.listener.ItemListener;
import com.zalvatia.api.view.ItemsViewer;

import java.util.ArrayList;
import java.util.List;

/**
 * ItemsViewer of a RecyclerView: shows a ListAdapter's views (between the header and footer views) in it, and
 * passes clicks on them on as item clicks.
 */
class RecyclerViewWrapper extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements ItemsViewer<RecyclerView> {

    private final RecyclerView view;
    /**
     * Header and footer views in display order; a view's index here also fixes its view type, as
     * traced in getItemViewType.
     */
    private final List<View> headers = new ArrayList<>();
    private final List<View> footers = new ArrayList<>();
    private ListAdapter adapter;
    private AdapterView.OnItemClickListener clickListener;
    private AdapterView.OnItemLongClickListener longClickListener;
    /**
     * Any change reported by the ListAdapter redraws every row, since a ListAdapter gives no
     * item-level change events.
     */
    private final DataSetObserver observer = new DataSetObserver() {
        @Override
        public void onChanged() {
            notifyDataSetChanged();
        }
    };

    RecyclerViewWrapper(RecyclerView view) {
        this.view = view;
    }

    @Override
    public RecyclerView getItemsView() {
        return view;
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        // The old adapter is detached first, so its later changes no longer refresh this list.
        if (this.adapter != null) {
            this.adapter.unregisterDataSetObserver(observer);
        }
        this.adapter = adapter;
        adapter.registerDataSetObserver(observer);
        // A linear manager is added only when none is set; a RecyclerView lays out nothing without
        // one.
        if (view.getLayoutManager() == null) {
            view.setLayoutManager(new LinearLayoutManager(view.getContext()));
        }
        // The wrapper itself becomes the RecyclerView's adapter.
        view.setAdapter(this);
    }

    @Override
    public boolean addHeaderView(View header) {
        headers.add(header);
        notifyDataSetChanged();
        return true;
    }

    @Override
    public boolean addFooterView(View footer) {
        footers.add(footer);
        notifyDataSetChanged();
        return true;
    }

    @Override
    public boolean removeHeaderView(View header) {
        // The list is redrawn even when the header was not present, and in that case false is
        // returned.
        boolean removed = headers.remove(header);
        notifyDataSetChanged();
        return removed;
    }

    @Override
    public void setEnabled(boolean enabled) {
        view.setEnabled(enabled);
    }

    @Override
    public void setOnItemClickListener(AdapterView.OnItemClickListener listener) {
        clickListener = listener;
    }

    @Override
    public void setOnItemLongClickListener(AdapterView.OnItemLongClickListener listener) {
        longClickListener = listener;
    }

    @Override
    public void setItemListener(final ItemListener listener) {
        // These replace any listeners set earlier through the two setters above.
        setOnItemClickListener((parent, item, position, id) -> listener.onItemClick(item, position));
        setOnItemLongClickListener((parent, item, position, id) -> listener.onItemLongClick(item, position));
    }

    @Override
    public int getItemCount() {
        // For example, 2 headers, 3 items and 1 footer give 6 positions: 0 and 1 are headers, 2 to
        // 4 are items, and 5 is the footer.
        return headers.size() + count() + footers.size();
    }

    private int count() {
        return adapter == null ? 0 : adapter.getCount();
    }

    @Override
    public int getItemViewType(int position) {
        // headers, then footers, are types -1, -2, ...; the adapter's keep theirs
        int item = position - headers.size();
        // With that layout, position 5 has item 3, which is not below the count of 3, so its type
        // is -1 - 2 - 0 = -3; positions 0 and 1 give types -1 and -2.
        if (item >= count()) {
            return -1 - headers.size() - (item - count());
        }
        return item < 0 ? -1 - position : adapter.getItemViewType(item);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int type) {
        // Turns a negative type back into an index: type -3 gives 2, which is past the 2 headers,
        // so footer 0 is used. This relies on the adapter's own view types being zero or more.
        int fixed = -1 - type;
        View item = type >= 0 ? new FrameLayout(parent.getContext())
                : fixed < headers.size() ? headers.get(fixed) : footers.get(fixed - headers.size());
        // Only item frames get a size and click handling; header and footer views keep their own.
        if (type >= 0) {
            item.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            item.setOnClickListener(this::onClick);
            item.setOnLongClickListener(ViewLongClickListener.create(this));
        }
        return new RecyclerView.ViewHolder(item) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Header and footer rows already are their content, so there is nothing to bind.
        if (position < headers.size() || position >= headers.size() + count()) {
            return;
        }
        FrameLayout frame = (FrameLayout) holder.itemView;
        View old = frame.getChildCount() > 0 ? frame.getChildAt(0) : null;
        // The frame's current child is offered to getView for reuse; only a different returned
        // view replaces it.
        View item = adapter.getView(position - headers.size(), old, frame);
        if (item != old) {
            frame.removeAllViews();
            frame.addView(item);
        }
    }

    private int positionOf(View item) {
        // A view not in the list yields -1 from getChildAdapterPosition, which stays negative here
        // and is rejected by both callers.
        return view.getChildAdapterPosition(item) - headers.size();
    }

    private void onClick(View item) {
        int position = positionOf(item);
        if (clickListener != null && position >= 0 && position < count()) {
            // No AdapterView exists, so parent is passed as null; the position excludes headers.
            clickListener.onItemClick(null, item, position, adapter.getItemId(position));
        }
    }

    /**
     * Package-private. Returns true only when a listener is set, the press is on an adapter item,
     * and the listener consumed it.
     */
    boolean onLongClick(View item) {
        int position = positionOf(item);
        return longClickListener != null && position >= 0 && position < count()
                && longClickListener.onItemLongClick(null, item, position, adapter.getItemId(position));
    }
}
