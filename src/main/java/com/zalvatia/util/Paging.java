package com.zalvatia.util;

/**
 * One page of a list, as a query limit and skip.
 */
public class Paging implements com.zalvatia.api.Paging {

    protected final int limit;
    protected final int skip;

    public Paging(int limit, int skip) {
        this.limit = limit;
        this.skip = skip;
    }

    public int getLimit() {
        return limit;
    }

    public int getSkip() {
        return skip;
    }

    @Override
    public int pageSize() {
        return limit;
    }

    @Override
    public int start() {
        return skip;
    }
}
