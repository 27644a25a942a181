package com.bravalix;

import com.zalvatia.g.h;
import com.zalvatia.j.e_2;

/**
 * Shows the font's download on its button; once done, the font can be installed.
 */
class FontDownloadListener implements h {

    private final FontDetailActivity activity;

    FontDownloadListener(FontDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDownloadStart(e_2.b_2 entity) {
        activity.downloadButton.setText("正在下载");
        activity.downloadButton.setEnabled(false);
    }

    @Override
    public void onDownloadProgress(e_2.b_2 entity, float percent, long done, long total) {
        activity.downloadButton.setText("正在下载 " + (int) (percent * 100) + "%");
    }

    @Override
    public boolean onDownloadFinish(e_2.b_2 entity) {
        activity.font.markDownloaded();
        activity.downloadButton.setText("安装字体");
        activity.downloadButton.setEnabled(true);
        return false;
    }

    @Override
    public boolean onDownloadFail(e_2.b_2 entity, String error, Throwable e) {
        activity.downloadButton.setText("重新下载");
        activity.downloadButton.setEnabled(true);
        return false;
    }

    @Override
    public boolean onListenerReplaced(e_2.b_2 entity) {
        return false;
    }
}
