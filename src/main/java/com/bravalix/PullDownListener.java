package com.bravalix;

import com.zalvatia.widget.AfPullDownLayout;
import com.bravalix.kernel.R;

/**
 * The about page follows the pull down and springs back; its title fades while it is pulled.
 */
class PullDownListener implements AfPullDownLayout.OnPullDownListener {

    private final AppAboutActivity activity;

    PullDownListener(AppAboutActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onPulling(float scale, int offset, int total) {
        activity.findViewById(R.id.about_title).setAlpha(1 - scale);
        return false;
    }

    @Override
    public boolean onPullReleased(float scale, int offset, int total) {
        activity.findViewById(R.id.about_title).setAlpha(1);
        return false;
    }
}
