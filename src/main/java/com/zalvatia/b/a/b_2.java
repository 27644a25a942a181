package com.zalvatia.b.a;

import com.zalvatia.api.adapter.ItemViewer;

/**
 * An ItemViewer under its short name.
 */
public interface b_2<T> extends ItemViewer<T> {
}
