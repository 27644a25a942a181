package com.zalvatia.api;

/**
 * One page of a list: how many items, from which position.
 */
public interface Paging {
    int pageSize();

    int start();
}
