package com.zalvatia.b.c.c;

/**
 * A page that refreshes.
 */
public interface e_2 extends a_2 {
}
