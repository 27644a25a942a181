package com.zalvatia.view.multichoice;

import android.content.Context;

import java.util.List;

/**
 * A list adapter whose multi-choice mode is its select mode; its list shows and hides the
 * selector bars with the mode.
 */
public abstract class AfMultiChoiceAdapter<T> extends com.zalvatia.widget.a.SelectListAdapter<T> {

    AfMultiChoiceListView listView;

    public AfMultiChoiceAdapter(Context context, List<T> list) {
        super(context, list);
    }

    public boolean isMultiChoiceMode() {
        return isSelectMode();
    }

    public void beginMultiChoice() {
        beginSelect(-1, false);
        changed();
    }

    public void closeMultiChoice() {
        closeSelect();
        changed();
    }

    private void changed() {
        if (listView != null) {
            listView.showSelectors(isSelectMode());
        }
    }
}
