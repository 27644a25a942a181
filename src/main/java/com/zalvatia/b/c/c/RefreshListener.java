package com.zalvatia.b.c.c;

/**
 * Hears a pull to refresh.
 */
public interface RefreshListener {
    /**
     * Refreshes; false if the refresh is refused.
     */
    boolean refresh();
}
