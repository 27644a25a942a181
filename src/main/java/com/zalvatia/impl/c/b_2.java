package com.zalvatia.impl.c;

import com.zalvatia.api.view.Viewer;
import com.zalvatia.impl.binding.ViewBindings;

/**
 * The view query that AfApp.a(viewer) makes by default; its image loads can be given a
 * placeholder (a(url, res)).
 */
public class b_2 extends ViewBindings {

    public b_2(Viewer viewer) {
        super(viewer);
    }

    /**
     * Image from a url.
     */
    public com.zalvatia.impl.c.b_2 remoteImage(String url) {
        remoteImage(url, 0);
        return this;
    }
}
