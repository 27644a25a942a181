package com.zalvatia.b.a;

import com.zalvatia.api.adapter.ItemViewer;

/**
 * An ItemViewer under another name.
 */
public interface AfItemViewer<T> extends ItemViewer<T> {
}
