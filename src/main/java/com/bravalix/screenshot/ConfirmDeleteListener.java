/*
 * Confirms a multi-poem delete: once the dialog button is clicked, each selected Article is
 * removed through the owning fragment's poemDao by an ID filter. Selection mode is then closed,
 * the delete label reset and the list reloaded.
 */
package com.bravalix.screenshot;

import android.content.DialogInterface;
import android.os.Build;

import com.bravalix.poem.model.Article;

import java.util.List;

final class ConfirmDeleteListener implements DialogInterface.OnClickListener {
    private final TagPoetryListFragment owner;
    private final List poems;

    private ConfirmDeleteListener(TagPoetryListFragment owner, List poems ) {
        this.owner = owner;
        this.poems = poems;
    }

    public static DialogInterface.OnClickListener create(TagPoetryListFragment owner,
            List poems) {
        return new ConfirmDeleteListener(owner, poems);
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // List.forEach only exists from API 24, so older releases run the same per-item delete as
        // an inline loop.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            poems.forEach(DeletePoemConsumer.create(owner));
        } else {
            for (Object poem : poems) {
                owner.poemDao.delete(" ID='" + ((Article)poem).ID + "'");
            }
        }
        // closeSelect must come before updateDeleteButton, because the label is chosen from
        // isSelectMode.
        owner.tagAdapter.closeSelect();
        owner.updateDeleteButton();
        owner.refresh();
    }
}
