/*
 * Posted to the main thread when spending points for a paid font fails. It toasts the failure
 * message, then calls PointManager.showEarnPoints with the fragment's activity.
 */
package com.bravalix.background;

import com.points.PointManager;

final class ShowMessageRunnable implements Runnable
{
    private final FontViewerFragment callback;
    private final String message;

    private ShowMessageRunnable(FontViewerFragment callback, String message)
    {
        this.callback = callback;
        this.message = message;
    }

    public static Runnable create(FontViewerFragment callback, String message)
    {
        return new ShowMessageRunnable(callback, message);
    }

    @Override
    public void run()
    {
        callback.toast(message);
        PointManager.getInstance().showEarnPoints(callback.getActivity());
    }
}
