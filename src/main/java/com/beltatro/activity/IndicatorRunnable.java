package com.beltatro.activity;

/**
 * After layout: checks the default tab, which moves the indicator under it.
 */
class IndicatorRunnable implements Runnable {

    private final AttractActivity activity;

    IndicatorRunnable(AttractActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.defaultTab.setChecked(true);
    }
}
