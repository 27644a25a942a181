package com.zalvatia.b;

/**
 * The page that a list page loads: a() items from position b().
 */
public class ListPaging extends com.zalvatia.util.Paging {

    public ListPaging(int pageSize, int start) {
        super(pageSize, start);
    }

}
