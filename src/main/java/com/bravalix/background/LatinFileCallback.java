/*
 * Callback for FontService.fetchFile, used only when FontViewerFragment previews an undownloaded
 * font with a ttf image url. When the file is ready, its path becomes the typeface of both the
 * Latin line and the demo text.
 */
package com.bravalix.background;

import com.bravalix.application.FontService;
import com.bravalix.kernel.R;

import java.io.File;

final class LatinFileCallback implements FontService.FileCallback
{
    private final FontViewerFragment fragment;

    private LatinFileCallback(FontViewerFragment fragment)
    {
        this.fragment = fragment;
    }

    public static FontService.FileCallback create(FontViewerFragment fragment)
    {
        return new LatinFileCallback(fragment);
    }

    @Override
    public void onFileReady(File file)
    {
        fragment.query(Integer.valueOf(R.id.ffv_loacllatin), new int[]{
            R.id.ffv_loacldemo
        }).typeface(file.getPath());
    }
}
