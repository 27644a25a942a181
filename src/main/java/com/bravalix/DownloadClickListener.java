/*
 * Dialog listener that downloads the update held in UpdateCheckService.latest, whichever button
 * was pressed.
 */
package com.bravalix;

import android.content.DialogInterface;

/**
 * Downloads the update that the check found.
 */
class DownloadClickListener implements DialogInterface.OnClickListener {

    DownloadClickListener(AppAboutActivity activity) {
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        com.zalvatia.c.UpdateCheckService.download(com.zalvatia.c.UpdateCheckService.latest);
    }
}
