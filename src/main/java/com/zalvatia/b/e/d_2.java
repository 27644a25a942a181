package com.zalvatia.b.e;

/**
 * The task that loads a list page's items.
 */
public interface d_2 extends a_2 {
}
