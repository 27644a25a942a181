package com.valnora.impl;

/**
 * The application's view query (its image loads can be given a placeholder; see
 * com.zalvatia.impl.c.DefaultViewQuery).
 */
public class ApViewQuery extends com.zalvatia.impl.c.DefaultViewQuery {

    public ApViewQuery(com.zalvatia.b.f.AfViewer client) {
        super(client);
    }
}
