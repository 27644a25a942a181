package com.zalvatia.base.page;

/**
 * A page under the older package name (see com.zalvatia.b.c.a_2).
 */
public interface Pager extends com.zalvatia.b.c.AfPager {
}
