package com.zalvatia.b.c.c;

/**
 * A page that refreshes.
 */
public interface RefreshablePage extends RefreshListener {
}
