package com.zalvatia.api.pager.items;

import com.zalvatia.api.pager.Pager;

/**
 * A page that shows a list of items.
 */
public interface ItemsPager<T> extends Pager {
}
