package com.zalvatia.b.c.c;

/**
 * Hears a pull to refresh.
 */
public interface a_2 {
    /**
     * Refreshes; false if the refresh is refused.
     */
    boolean refresh();
}
