/*
 * Confirmation listener that deletes each selected poem through a PoetryDao, removes them from the
 * activity's list, leaves multi-choice mode and shows the count in a toast.
 */
package com.bravalix;

import android.content.DialogInterface;

import com.bravalix.dao.PoetryDao;
import com.bravalix.entity.Poetry;

import java.util.List;

/**
 * Deletes the checked poems from the collection and the list.
 */
class DeleteListener implements DialogInterface.OnClickListener {

    private final TagedActivity activity;
    private final List<Poetry> selected;

    DeleteListener(TagedActivity activity, List<Poetry> selected) {
        this.activity = activity;
        this.selected = selected;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        PoetryDao dao = new PoetryDao(activity);
        for (Poetry poetry : selected) {
            dao.delete(poetry);
        }
        // The list is changed only after every delete in the database has run.
        activity.poetrys.removeAll(selected);
        activity.adapter.closeMultiChoice();
        // The count comes from selected; for example, three checked poems report 3.
        activity.toast("已删除" + selected.size() + "首");
    }
}
