package com.zalvatia.b;

/**
 * The page that a list page loads: pageSize() items from position start().
 */
public class ListPaging extends com.zalvatia.util.Paging {

    public ListPaging(int pageSize, int start) {
        super(pageSize, start);
    }
}
