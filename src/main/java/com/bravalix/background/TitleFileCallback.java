/*
 * Callback for FontService.fetchFile used for FontViewerFragment's face-url preview. Once the file
 * is ready, its path becomes the typeface of the title view only, while LatinFileCallback styles
 * the Latin and demo views.
 */
package com.bravalix.background;

import com.bravalix.application.FontService;
import com.bravalix.kernel.R;

import java.io.File;

final class TitleFileCallback implements FontService.FileCallback
{
    private final FontViewerFragment fragment;

    private TitleFileCallback(FontViewerFragment fragment)
    {
        this.fragment = fragment;
    }

    public static FontService.FileCallback create(FontViewerFragment fragment)
    {
        return new TitleFileCallback(fragment);
    }

    @Override
    public void onFileReady(File file)
    {
        fragment.query(Integer.valueOf(R.id.ffv_loacltitle), new int[0]).typeface(file.getPath());
    }
}
