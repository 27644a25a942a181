package com.zalvatia.base.page;

/**
 * A page under the older package name (see AfPager).
 */
public interface Pager extends com.zalvatia.b.c.AfPager {
}
