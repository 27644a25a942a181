package com.zalvatia.api.view;

import android.content.Context;
import android.view.View;

/**
 * Something that holds views: a page, a view module, an item.
 */
public interface Viewer {

    Context getContext();

    View getView();

    View findViewById(int id);

    <T extends View> T findView(int id);
}
