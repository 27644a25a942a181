package com.bravalix;

import android.graphics.Color;
import android.widget.ImageView;

/**
 * A row or cell of the older lists: the item's texts in the views of these ids (an image view
 * takes a path or url; a view without text is hidden); a checked item is tinted.
 */
class TextItemHolder<T> extends com.zalvatia.widget.a.SelectItemHolder<T> {

    interface Texts<T> {
        String[] of(T item);
    }

    private final Texts<T> texts;
    private final int[] ids;

    TextItemHolder(int layout, Texts<T> texts, int... ids) {
        super(layout);
        this.texts = texts;
        this.ids = ids;
    }

    @Override
    protected boolean onBinding(T item, int position, SelectState status) {
        String[] values = texts.of(item);
        for (int i = 0; i < ids.length; i++) {
            if (findViewById(ids[i]) instanceof ImageView) {
                query(ids[i]).image(values[i]);
            } else {
                query(ids[i]).text(values[i]).visible(values[i] != null);
            }
        }
        getView().setBackgroundColor(status == SelectState.SELECTED ? 0x553F51B5 : Color.TRANSPARENT);
        return true;
    }
}
