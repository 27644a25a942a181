/*
 * Shows a font download's progress on the activity's download button. The button is disabled while
 * the download runs and shows a percentage, then is enabled again to install the font when it
 * finishes or to retry when it fails.
 */
package com.bravalix;

import com.zalvatia.g.DownloadListener;
import com.zalvatia.j.FileDownloader;

/**
 * Shows the font's download on its button; once done, the font can be installed.
 */
class FontDownloadListener implements DownloadListener {

    private final FontDetailActivity activity;

    FontDownloadListener(FontDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDownloadStart(FileDownloader.Request entity) {
        activity.downloadButton.setText("正在下载");
        activity.downloadButton.setEnabled(false);
    }

    @Override
    public void onDownloadProgress(FileDownloader.Request entity, float percent, long done, long total) {
        // percent is treated as a fraction from 0 to 1; 0.427 shows as 42 because the int cast
        // cuts off the decimals.
        activity.downloadButton.setText("正在下载 " + (int) (percent * 100) + "%");
    }

    @Override
    public boolean onDownloadFinish(FileDownloader.Request entity) {
        // Marks the activity's font as downloaded before the button is offered for install.
        activity.font.markDownloaded();
        activity.downloadButton.setText("安装字体");
        activity.downloadButton.setEnabled(true);
        return false;
    }

    @Override
    public boolean onDownloadFail(FileDownloader.Request entity, String error, Throwable e) {
        // Enabling the button again lets the user start the download again.
        activity.downloadButton.setText("重新下载");
        activity.downloadButton.setEnabled(true);
        return false;
    }

    @Override
    public boolean onListenerReplaced(FileDownloader.Request entity) {
        return false;
    }
}
