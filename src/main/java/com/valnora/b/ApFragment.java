package com.valnora.b;

import android.view.View;

import com.valnora.binding.ApHost;
import com.valnora.impl.ApPageHelper;
import com.zalvatia.b.f.AfViewQuery;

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

    public AfViewQuery<? extends AfViewQuery> query(View view) {
        return com.zalvatia.impl.c.AnnotationBinder.query(this).views(view);
    }

    /**
     * Posts the event on the application's event bus.
     */
    public void postEvent(Object event) {
        com.zalvatia.AfFramework.eventBus().post(event);
    }
}
