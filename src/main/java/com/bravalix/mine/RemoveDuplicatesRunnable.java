package com.bravalix.mine;

import android.view.View;
import android.widget.ListView;

import com.zalvatia.b.a.ItemsAdapter;
import com.bravalix.model.Visitor;
import com.bravalix.mine.MineVisitFragment.VisitedListFragment;

import java.util.List;

/**
 * Shows the removed duplicates in a list inside a dialog on the VisitedListFragment page. The
 * adapter and ListView are built when run, so fragment.getContext() is read at that moment, not at
 * creation.
 */
final class RemoveDuplicatesRunnable implements Runnable {

    private final VisitedListFragment fragment;
    /**
     * This is a raw List, so the duplicates list is passed as it is.
     */
    private final List items;

    private RemoveDuplicatesRunnable(VisitedListFragment fragment, List items) {
        this.fragment = fragment;
        this.items = items;
    }

    public static Runnable create(VisitedListFragment fragment, List items) {
        return new RemoveDuplicatesRunnable(fragment, items);
    }

    @Override
    public void run() {
        ItemsAdapter<Visitor> adapter = fragment.newAdapter(fragment.getContext(), items);
        View view = com.zalvatia.AfFramework.query(new ListView(fragment.getContext())).adapter(adapter).getView(new int[0]);
        com.zalvatia.AfFramework.dialog(fragment).show("删除了重复的访问", view, "我知道了", null);
    }
}
