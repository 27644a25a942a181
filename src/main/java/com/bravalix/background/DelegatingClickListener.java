/*
 * Click listener that forwards each click, together with the clicked view, to the static
 * BackViewerFragment.onDoneClick for the fragment it was created with.
 */
package com.bravalix.background;

import android.view.View;

final class DelegatingClickListener implements View.OnClickListener
{
    private final BackViewerFragment target;

    private DelegatingClickListener(BackViewerFragment target)
    {
        this.target = target;
    }

    public static View.OnClickListener create(BackViewerFragment target)
    {
        return new DelegatingClickListener(target);
    }

    @Override
    public void onClick(View view)
    {
        BackViewerFragment.onDoneClick(target, view);
    }
}
