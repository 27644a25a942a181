/*
 * Positive-button handler of FontViewerFragment's delete confirmation dialog. It deletes the
 * viewed font, shows a toast, posts LocalFontRemoved on the framework event bus, then finishes the
 * hosting activity.
 */
package com.bravalix.background;

import android.content.DialogInterface;

import com.bravalix.application.FontService;
import com.bravalix.event.LocalResourceEvent;

final class DeleteConfirmClickListener implements android.content.DialogInterface.OnClickListener
{
    private final FontViewerFragment fragment;

    private DeleteConfirmClickListener(FontViewerFragment fragment)
    {
        this.fragment = fragment;
    }

    public static android.content.DialogInterface.OnClickListener create(FontViewerFragment fragment)
    {
        return new DeleteConfirmClickListener(fragment);
    }

    @Override
    public void onClick(DialogInterface dialog, int which)
    {
        FontService.deleteFont(fragment.mFont);
        fragment.toast("删除成功");
        com.zalvatia.AfFramework.eventBus().post(LocalResourceEvent.LocalFontRemoved);
        // Finishing comes last because the viewer would otherwise keep showing a font that no
        // longer exists locally.
        fragment.getActivity().finish();
    }
}
