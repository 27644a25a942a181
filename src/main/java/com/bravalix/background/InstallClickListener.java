package com.bravalix.background;

import android.view.View;

import com.bravalix.event.LocalResourceEvent;

/**
 * Set on the download button only after a successful install; calls finish(), then sends
 * LocalFontInstalled through the fragment.
 */
final class InstallClickListener implements View.OnClickListener
{
    private final FontViewerFragment fragment;

    private InstallClickListener(FontViewerFragment fragment)
    {
        this.fragment = fragment;
    }

    public static View.OnClickListener create(FontViewerFragment fragment)
    {
        return new InstallClickListener(fragment);
    }

    @Override
    public void onClick(View view)
    {
        fragment.finish();
        fragment.postEvent(LocalResourceEvent.LocalFontInstalled);
    }
}
