package com.valnora.b;

import com.valnora.binding.ApHost;
import com.valnora.impl.ApPageHelper;

/**
 * A plain page fragment: the framework's page with the status-bar annotations done.
 */
public class ApFragment extends com.zalvatia.g.PagerFragment implements ApHost {

    protected ApPageHelper helper = new ApPageHelper(this);

    @Override
    public void onViewCreated() {
        super.onViewCreated();
        helper.onViewCreated();
    }

    /**
     * Posts the event on the application's event bus.
     */
    public void postEvent(Object event) {
        com.zalvatia.AfFramework.eventBus().post(event);
    }
}
