package com.bravalix.user;

import com.bravalix.application.App;
import com.bravalix.event.holder.InstallHolder;

/**
 * Receives the recounted visitor total. The cast fails unless the supplier delivers an Integer.
 */
final class VisitorCountConsumer implements com.zalvatia.b.e.b.ResultConsumer {

    private final VisitorFragment fragment;

    private VisitorCountConsumer(VisitorFragment fragment) {
        this.fragment = fragment;
    }

    public static com.zalvatia.b.e.b.ResultConsumer create(VisitorFragment fragment) {
        return new VisitorCountConsumer(fragment);
    }

    @Override
    public void accept(Object object) {
        Integer count = (Integer) object;
        // The corrected count is only shown when App.instance.isDebug() is true. The InstallHolder for
        // the user is posted in every case.
        if (App.instance.isDebug()) {
            com.zalvatia.AfFramework.dialog(com.zalvatia.AfFramework.pageManager().getTopActivity())
                    .show("修正访客数量", "修正访客数量为：" + count);
        }
        com.zalvatia.AfFramework.eventBus().post(new InstallHolder(fragment.user));
    }
}
