/*
 * Shows a dialog listing the given visitors in a ListView. The ListView uses the fragment's own
 * item adapter, so the rows look like the fragment's list. VisitorFragment queues this task on the
 * main thread with the duplicates it has deleted.
 */
package com.bravalix.user;

import android.view.View;
import android.widget.ListView;

import com.bravalix.model.Visitor;

import java.util.List;

final class DuplicateTipTask implements Runnable {

    private final VisitorFragment fragment;
    private final List items;

    private DuplicateTipTask(VisitorFragment fragment, List items) {
        this.fragment = fragment;
        this.items = items;
    }

    public static Runnable create(VisitorFragment fragment, List items) {
        return new DuplicateTipTask(fragment, items);
    }

    @Override
    public void run() {
        com.zalvatia.b.a.ItemsAdapter<Visitor> adapter = fragment.newAdapter(fragment.getContext(), items);
        View view = com.zalvatia.AfFramework.query(new ListView(fragment.getContext()))
                .adapter(adapter)
                .getView(new int[0]);
        com.zalvatia.AfFramework.dialog(fragment).show("删除了重复的访问者", view, "我知道了", null);
    }
}
