package com.zalvatia.impl.c;

import com.zalvatia.api.view.Viewer;
import com.zalvatia.impl.binding.ViewBindings;

/**
 * The view query that AfApp.createViewQuery(viewer) makes by default; its image loads can be
 * given a placeholder (remoteImage(url, res)).
 */
public class DefaultViewQuery extends ViewBindings {

    public DefaultViewQuery(Viewer viewer) {
        super(viewer);
    }

    /**
     * Image from a url.
     */
    public DefaultViewQuery remoteImage(String url) {
        remoteImage(url, 0);
        return this;
    }
}
