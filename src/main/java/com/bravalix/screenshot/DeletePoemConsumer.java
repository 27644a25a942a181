/*
 * Deletes one Article through the owning fragment's poemDao, filtering on its ID;
 * ConfirmDeleteListener hands it to List.forEach on API 24 and above.
 */
package com.bravalix.screenshot;

import com.bravalix.poem.model.Article;

import java.util.function.Consumer;

final class DeletePoemConsumer implements Consumer {
    private final TagPoetryListFragment owner;

    private DeletePoemConsumer(TagPoetryListFragment owner) {
        this.owner = owner;
    }

    public static Consumer create(TagPoetryListFragment owner) {
        return new DeletePoemConsumer(owner);
    }

    @Override
    public void accept(Object poem) {
        owner.poemDao.delete(" ID='" + ((Article) poem).ID + "'");
    }
}
