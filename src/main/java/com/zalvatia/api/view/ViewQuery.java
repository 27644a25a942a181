package com.zalvatia.api.view;

/**
 * A query over some views of a Viewer (see AfViewQuery for its calls). Its changes are
 * applied view by view through an Action, its reads through a Getter.
 */
public interface ViewQuery<T extends ViewQuery> {

    T text(CharSequence text);

    /**
     * Visible if true, else gone.
     */
    T visible(boolean visible);

    T backgroundColor(int color);

    interface Action {
        void apply(Object view);
    }

    interface Getter {
        Object get(Object view);
    }
}
