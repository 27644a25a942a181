package com.zalvatia.b.a;

import com.zalvatia.api.adapter.ItemViewer;

/**
 * An ItemViewer under its short name.
 */
public interface AfItemViewer<T> extends ItemViewer<T> {
}
