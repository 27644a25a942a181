/*
 * List item holder for the common item layout that shows only chosen child views. setVisibleIds
 * walks the item's descendants and sets each one's visibility by membership in an id list, with
 * hasSelection raised during the walk. Afterwards, while no selection is active, every query
 * overload makes the queried views visible. It also shows their hidden ancestors below the item
 * root and records each shown view in visibleIds.
 */
package com.bravalix.widget;

import android.view.View;
import android.view.ViewGroup;

import com.zalvatia.annotation.pager.BindLayout;
import com.zalvatia.b.f.AfViewQuery;
import com.bravalix.kernel.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Queue;
import java.util.Set;
import java.util.concurrent.LinkedBlockingQueue;

@BindLayout(R.layout.listitem_common)
public abstract class VisibleIdsAdapter<T> extends com.zalvatia.a.a.ColumnItemHolder<T>{
    /**
     * Holds View hashCodes rather than resource ids, marking views showView has already handled;
     * entries are never removed.
     */
    protected Set<Integer> visibleIds = new HashSet<>();
    /**
     * Reapplied on each onViewCreated through applyDefault; an empty array leaves hasSelection
     * false.
     */
    protected Integer[] defaultIds;
    // while set, queried views are not made visible automatically
    protected boolean hasSelection = false;

    public VisibleIdsAdapter(Integer... defaultIds) {
        super(R.layout.listitem_common);
        this.defaultIds = defaultIds;
    }

    @Override
    public void onViewCreated() {
        super.onViewCreated();
        applyDefault();
    }

    protected void applyDefault(){
        setVisibleIds(defaultIds);
    }

    protected void setVisibleIds(Integer...ids){
        // Stays true while the callback runs, so its lookups through query(...) do not auto-show
        // views.
        hasSelection = true;
        final List<Integer> list = new ArrayList<>(Arrays.asList(ids));
        // The empty View array goes through the overridden query, and showViews does nothing there
        // because hasSelection was just set to true.
        query(new View[0]).children().withDescendants().each(ShowIdsCallback.create(this, list));
        // An empty id list turns auto-showing back on; a non-empty one keeps later queries from
        // changing visibility.
        hasSelection = ids.length > 0;
    }

    @Override
    public View findViewById(int id) {
        return super.findViewById(id);
    }

    @Override
    public AfViewQuery<? extends AfViewQuery> query(Integer refid, int... ids) {
        return showViews(super.query(refid, ids));
    }

    @Override
    public AfViewQuery<? extends AfViewQuery> query(Class<? extends View> viewclass) {
        return showViews(super.query(viewclass));
    }

    @Override
    public AfViewQuery<? extends AfViewQuery> query(View... views) {
        return showViews(super.query(views));
    }

    protected AfViewQuery<? extends AfViewQuery> showViews(AfViewQuery<? extends AfViewQuery> views) {
        if(!hasSelection){
            for (View view : views.getViews()){
                showView(view);
            }
        }
        return views;
    }

    // makes the view and its hidden ancestors below the item root visible
    protected void showView(View view) {
        // Each polled view is handled once. Parents are queued only while hidden, and never when
        // the parent is itemView.
        Queue<View> tasks  = new LinkedBlockingQueue<>(Collections.singletonList(view));
        // Example: a hidden TextView sits in a hidden LinearLayout directly under itemView. The
        // TextView is shown and its parent queued. Then the LinearLayout is shown, and itemView is
        // reached but not queued.
        while (!tasks.isEmpty()){
            View task = tasks.poll();
            // Because views are keyed by hashCode, a view that was shown once is skipped later
            // even if something hid it again.
            int code = task.hashCode();
            if(!visibleIds.contains(code)){
                visibleIds.add(code);
                task.setVisibility(View.VISIBLE);
                if(view.getParent() instanceof ViewGroup){
                    ViewGroup parent = (ViewGroup)task.getParent();
                    if(parent.getVisibility() != View.VISIBLE && parent != itemView){
                        tasks.add(parent);
                    }
                }
            }
        }
    }
}
