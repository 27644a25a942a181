/*
 * Listener for the first, download-support button of the sponsor dialog in
 * FontViewerFragment.onClickSupport. Clicking it passes the fragment's activity and its sponsor
 * field to PointManager.downloadSponsor. The field is read at click time rather than captured when
 * the listener is created.
 */
package com.bravalix.background;

import android.content.DialogInterface;
import android.support.v4.app.FragmentActivity;

import com.points.PointManager;

final class SupportShareClickListener implements android.content.DialogInterface.OnClickListener
{
    private final FontViewerFragment fragment;

    private SupportShareClickListener(FontViewerFragment fragment)
    {
        this.fragment = fragment;
    }

    public static android.content.DialogInterface.OnClickListener create(FontViewerFragment fragment)
    {
        return new SupportShareClickListener(fragment);
    }

    @Override
    public void onClick(DialogInterface dialog, int which)
    {
        FragmentActivity activity = fragment.getActivity();
        PointManager.getInstance().downloadSponsor(activity, fragment.sponsor);
    }
}
