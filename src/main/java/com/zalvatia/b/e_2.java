package com.zalvatia.b;

/**
 * The page that a list page loads: a() items from position b().
 */
public class e_2 extends com.zalvatia.util.Paging {

    public e_2(int pageSize, int start) {
        super(pageSize, start);
    }

}
