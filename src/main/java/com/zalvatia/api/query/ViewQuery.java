package com.zalvatia.api.query;

/**
 * Another name of the view query AfViewQuery.
 */
public interface ViewQuery<T extends ViewQuery> extends com.zalvatia.b.f.AfViewQuery<T> {
}
