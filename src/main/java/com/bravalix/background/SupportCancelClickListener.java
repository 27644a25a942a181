/*
 * Listener for the middle button of the sponsor dialog, which FontViewerFragment.onClickSupport
 * shows with a view-details label. Clicking it passes the fragment's activity and its sponsor
 * field to PointManager.showSponsorDetail. The sponsor is read at click time rather than captured
 * when the listener is created.
 */
package com.bravalix.background;

import android.content.DialogInterface;
import android.support.v4.app.FragmentActivity;

import com.points.PointManager;

final class SupportCancelClickListener implements android.content.DialogInterface.OnClickListener
{
    private final FontViewerFragment fragment;

    private SupportCancelClickListener(FontViewerFragment fragment)
    {
        this.fragment = fragment;
    }

    public static android.content.DialogInterface.OnClickListener create(FontViewerFragment fragment)
    {
        return new SupportCancelClickListener(fragment);
    }

    @Override
    public void onClick(DialogInterface dialog, int which)
    {
        FragmentActivity activity = fragment.getActivity();
        PointManager.getInstance().showSponsorDetail(activity, fragment.sponsor);
    }
}
