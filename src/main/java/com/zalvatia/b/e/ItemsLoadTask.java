package com.zalvatia.b.e;

/**
 * The task that loads a list page's items.
 */
public interface ItemsLoadTask extends Task {
}
