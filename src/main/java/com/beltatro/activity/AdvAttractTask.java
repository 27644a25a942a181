package com.beltatro.activity;

import com.andadvert.model.AdCustom;
import com.zalvatia.task.WorkTask;

import java.util.ArrayList;
import java.util.List;

/**
 * Loads the offers of the ad SDK, then shows them in place of the loading view.
 */
class AdvAttractTask extends WorkTask {

    private final AdvAttractActivity activity;
    private final List<AdCustom> ads = new ArrayList<>();

    AdvAttractTask(AdvAttractActivity activity) {
        this.activity = activity;
    }

    @Override
    protected void onWorking() {
        AdCustom ad = com.andadvert.a_2.a().h(activity);
        if (ad != null) {
            ads.add(ad);
        }
    }

    @Override
    protected void onWorked() {
        activity.adapter = new AdvAttractAdapter(activity, ads);
        activity.listView.setAdapter(activity.adapter);
        activity.loadingFrame.hideView();
    }
}
