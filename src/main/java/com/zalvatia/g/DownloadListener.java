package com.zalvatia.g;

/**
 * A download listener under the older name (see FileDownloader.Listener).
 */
public interface DownloadListener extends com.zalvatia.j.FileDownloader.Listener {
}
