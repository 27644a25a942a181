package com.zalvatia.g;

/**
 * A download listener under the older name (see com.zalvatia.j.e_2.f_2).
 */
public interface h extends com.zalvatia.j.e_2.f_2 {
}
