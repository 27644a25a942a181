package com.zalvatia.api.query;

/**
 * Another name of the view query com.zalvatia.b.f.c_2.
 */
public interface ViewQuery<T extends ViewQuery> extends com.zalvatia.b.f.AfViewQuery<T> {
}
