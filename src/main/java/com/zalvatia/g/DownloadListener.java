package com.zalvatia.g;

/**
 * A download listener under the older name (see com.zalvatia.j.e_2.f_2).
 */
public interface DownloadListener extends com.zalvatia.j.FileDownloader.Listener {
}
