/*
 * Reacts to the loading of a font's preview: on success it hides the frame's overlay and shows the
 * bitmap, and on failure it shows the tip view, whose refresh calls loadPreview again. Both
 * outcomes call ready(), so the download button is enabled whether or not the preview arrived.
 */
package com.bravalix;

import android.graphics.Bitmap;
import android.view.View;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

/**
 * The font's preview is loaded (or failed, which shows the tip that loads it again): the font can
 * be downloaded.
 */
class FontPreviewLoadListener extends SimpleImageLoadingListener {

    private final FontDetailActivity activity;

    FontPreviewLoadListener(FontDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
        activity.frameBinder.hideView();
        activity.imageView.setImageBitmap(loadedImage);
        ready();
    }

    @Override
    public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
        activity.tipView.setDescription("预览加载失败，点击刷新");
        activity.tipView.setOnRefreshListener(tip -> activity.loadPreview());
        activity.frameBinder.showView(activity.tipView);
        ready();
    }

    private void ready() {
        // The font counts as paid only when Point is nonzero and b() returns false; for example,
        // Point 5 gives 5, then the string from e(), then 下载.
        boolean paid = activity.font.Point != 0 && !com.andadvert.a_2.a().b();
        activity.downloadButton.setText(paid ? activity.font.Point + com.andadvert.a_2.a().e() + "下载" : "免费下载");
        activity.downloadButton.setEnabled(true);
    }
}
