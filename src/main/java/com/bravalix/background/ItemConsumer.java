/*
 * Stateless singleton Consumer that casts each accepted object to CardItem and passes it to
 * BackgroundManager.checkLocal. Any other argument type throws ClassCastException.
 */
package com.bravalix.background;

import com.bravalix.application.BackgroundManager;
import com.bravalix.poem.model.CardItem;

import java.util.function.Consumer;

final class ItemConsumer implements Consumer {

    private static final ItemConsumer INSTANCE = new ItemConsumer();

    private ItemConsumer() {
    }

    public static Consumer getInstance() {
        return INSTANCE;
    }

    @Override
    public void accept(Object object) {
        BackgroundManager.checkLocal((CardItem) object);
    }

}
